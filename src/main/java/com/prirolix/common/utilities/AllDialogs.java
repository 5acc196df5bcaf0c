/*
 * Builds and runs the app's modal dialogs for the registration steps, profile changes, OTP checks
 * and logout, all tied to the Context given at construction, which the callbacks cast to Activity.
 * Summary dialogs read values saved in the "REGISTRATION" preferences and show them; on OK the
 * values are posted with the session token through Retrofit. The asynchronous callback then
 * matches the server's reply text and either updates the screen or shows a message dialog. OTP
 * dialogs keep their views in instance fields so that the later send, resend and verify calls can
 * reveal, lock or dismiss them, which means one instance should drive one such dialog at a time.
 * Mobile numbers, user ids and e-mail addresses pass between these calls through the "OTP_VERIFY"
 * preferences.
 */
package com.prirolix.common.utilities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirolix.R;
import com.prirolix.common.utilities.listener.ConnectivityReceiver;
import com.prirolix.common.widget.smarttoast.Toasty;
import com.welrevia.application.RetroFitClient;
import com.welrevia.levelone.activities.ProfileViewEditActivity;
import com.welrevia.levelone.activities.registration.EditProfile;
import com.welrevia.levelone.activities.registration.EmailOTP;
import com.welrevia.levelone.activities.registration.ForgotPassword;
import com.welrevia.levelone.fragments.BasicDetailsFragment;
import com.welrevia.levelone.fragments.EducationDetailsFragment;
import com.welrevia.levelone.fragments.ServiceDetailsFragment;
import com.welrevia.levelone.interfaces.ActivityToFragment;
import com.welrevia.levelone.interfaces.api.RegistrationAPI;
import com.welrevia.levelone.model.registration.MOTP;
import com.welrevia.levelone.model.registration.MProfileDetail;
import com.welrevia.levelone.model.registration.MResult;
import com.welrevia.levelone.model.registration.MTraineeRegistration;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Apart from the two static strings and the two public static members, all state is per instance.
 * Most public methods inflate a layout, build a non-cancelable dialog and wire its buttons to
 * private request methods. Each request method shows a progress dialog, enqueues one Retrofit call
 * and handles the reply in the callback.
 */
public class AllDialogs {
    /**
     * Used to inflate layouts, look up strings, select preference files and act as the host
     * screen. Callbacks cast it to Activity to start screens, finish and set transitions, and
     * after a successful step they also cast it to ActivityToFragment, so it must be an Activity
     * that implements that interface.
     */
    private final Context context;
    /**
     * The instance is used only for disableAll after a registration step succeeds. The field
     * checks near the end of the class call Validation's static helpers instead.
     */
    private final Validation validation;
    /**
     * Supplies the token through getUserDetails for the authenticated calls and clears the stored
     * login in the logout paths.
     */
    private final SessionManager session;

    /**
     * Set from the context only inside the success branch of a step submission, then used straight
     * away to enable the host's continue button.
     */
    private ActivityToFragment activityToFragment;
    /**
     * Holds the OTP, change or password dialog that this instance opened most recently. Later
     * network callbacks dismiss or cancel it after a successful check, so opening a second such
     * dialog on the same instance replaces the reference that earlier callbacks would close.
     */
    private AlertDialog alert;
    private TextView tvOldMobNo, tvTitle, tvOldMobNoAsUserNm, tv_tittleChnEmail, tvOldEmail;
    /**
     * These are sections of the OTP dialogs that stay hidden until the server confirms that a code
     * was sent. The send callbacks make them visible.
     */
    private LinearLayout llEmailVerify, llEmailOTP, llMobileOTP, llMobileVerify, llMobileChange, llEmailOTPCNG, llEmailVerifyCNG, llMobileOTPCNG, llMobileVerifyCNG;
    private Button btnSendOTP, btnSendOtpCNGEmail, btnSendOtpCNG;
    /**
     * This field is public and static, so code outside this class can reach the OTP field of the
     * mobile dialog opened last. Both checkMobileDialog and checkChangeMobileDialog overwrite it
     * with their own field.
     */
    public static MaterialEditText etOtpFromMobile;
    /**
     * Set to false each time a registration OTP is sent to a mobile. It is public and static, so
     * every instance and other screens share one value.
     */
    public static boolean forgotPasswordOtpSent;
    private MaterialEditText etOtpFromEmail, etOtpFromEmailCNG;
    private MaterialEditText etPasswordCNG, etPasswordCNGEmail;
    private MaterialEditText etOldPassword, etNewPassword, etNewConfPassword;
    /**
     * Keeps the new mobile number after a successful change check, and that value is written to
     * the profile screen's mobile label.
     */
    private static String MobileNewForDisplayUpdate;
    /**
     * Keeps the new e-mail address after a successful change check, and that value is written to
     * the profile screen's e-mail label.
     */
    private static String emailNewForDisplayUpdate;
    /**
     * These are the entry fields of the dialog currently open. The request methods read them
     * directly instead of taking parameters, so the dialog that set them must still be the one
     * shown.
     */
    private MaterialEditText etMobileNo, etNewMobNo, etNewEmailId;
    /**
     * The close button of the dialog opened last. Each dialog builder reassigns it and attaches a
     * listener that closes its own dialog.
     */
    private ImageButton ibClose;

    /**
     * Creates one Validation helper and one SessionManager per instance. The context is kept for
     * as long as this object lives.
     */
    public AllDialogs(Context context) {
        this.context = context;
        validation = new Validation();
        session = new SessionManager(context);
    }

    /**
     * Shows a read-only summary of the first registration step taken from the "REGISTRATION"
     * preferences. Edit only closes the summary so the user can keep changing the form. OK closes
     * it and submits the step through insertPersonalDetails1. The button and layout are passed
     * along so that the submit callback can hide and lock them when the step succeeds.
     */
    public void displayBasicDetailDialog(Button btnValidate, LinearLayout llRegistration1) {
        final TextView tvDistrict, tvTaluka, tvSchoolIndNo, tvSchoolNm, tvDesignation, tvEdit, tvOk;
        View view = View.inflate(context, R.layout.basic_detail_dialog, null);

        tvDistrict = (TextView) view.findViewById(R.id.tvSDistrict);
        tvTaluka = (TextView) view.findViewById(R.id.tvSTaluka);
        tvSchoolIndNo = (TextView) view.findViewById(R.id.tvSSchollIndNo);
        tvSchoolNm = (TextView) view.findViewById(R.id.tvSSchoolNm);
        tvDesignation = (TextView) view.findViewById(R.id.tvSDesignation);
        tvEdit = (TextView) view.findViewById(R.id.tvEdit);
        tvOk = (TextView) view.findViewById(R.id.tvOk);

        // Selects "REGISTRATION" as the file that the static getters below read. Every method here
        // selects its file before reading or writing.
        SharedPrefSingleton.initSharedPreferences(context, "REGISTRATION");
        tvDistrict.setText(SharedPrefSingleton.getSharedPreferencesValue("District", ""));
        tvTaluka.setText(SharedPrefSingleton.getSharedPreferencesValue("Taluka", ""));
        tvSchoolIndNo.setText(SharedPrefSingleton.getSharedPreferencesValue("SchlIndxNo", ""));
        tvSchoolNm.setText(SharedPrefSingleton.getSharedPreferencesValue("SchlNm", ""));
        tvDesignation.setText(SharedPrefSingleton.getSharedPreferencesValue("Designation", ""));

        // This local variable hides the alert field, so this summary never becomes the shared
        // dialog that the OTP callbacks dismiss. Because the dialog is non-cancelable, Back and
        // outside taps do nothing, and only Edit or OK close it.
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);

        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The summary is closed before the request starts, so only the progress dialog and
                // later the result dialog remain on screen.
                alert.dismiss();
                insertPersonalDetails1(btnValidate, llRegistration1);
            }
        });
        alert.show();
    }

    /**
     * Packs the stored district and taluka ids, school index number and school name into an
     * MProfileDetail, adds the mapped position and the event value, and sends it through
     * updateUserProfile1. On success the returned flag is saved, the step's spinners, button and
     * fields are locked, and Continue is enabled. A session mismatch forces a new login, and the
     * listed error texts show messages. There is no default branch, so an unlisted reply shows
     * nothing.
     */
    private void insertPersonalDetails1(final Button btnValidate, LinearLayout llRegistration1) {
        try {
            SharedPrefSingleton.initSharedPreferences(context, "REGISTRATION");
            MProfileDetail profile = new MProfileDetail();

            // The request sends the ids saved under District_Id and Taluka_Id, while the summary
            // dialog shows the names saved under District and Taluka.
            profile.setDistrict(SharedPrefSingleton.getSharedPreferencesValue("District_Id", ""));
            profile.setTaluka(SharedPrefSingleton.getSharedPreferencesValue("Taluka_Id", ""));
            profile.setSchoolindex(SharedPrefSingleton.getSharedPreferencesValue("SchlIndxNo", ""));
            profile.setSchoolname(SharedPrefSingleton.getSharedPreferencesValue("SchlNm", ""));

            String designation = SharedPrefSingleton.getSharedPreferencesValue("Designation", "");
            // Only an exact match with the stored Marathi label is sent as "headmaster". Any other
            // value, including an empty one, is sent as "teacher".
            if (designation.equals("मुख्याध्यापक")) {
                designation = "headmaster";
            } else {
                designation = "teacher";
            }
            profile.setPosition(designation);
            // All four step submissions set this same event value.
            profile.setEvent("stpper");

            // The token is passed to the endpoint as its own argument, not inside the body.
            String token = session.getUserDetails();
            MResult mResult = new MResult();
            // MResult wraps the profile as its body, and the step endpoints take this wrapper
            // rather than the bare profile.
            mResult.setBody(profile);

            // Non-cancelable, so the spinner stays until a callback closes it; onResponse and
            // onFailure both dismiss it.
            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            // enqueue runs the request on a background thread. Retrofit on Android delivers the
            // callbacks on the main thread, which is why they can change views directly.
            Call<MResult> logoutCall = RetroFitClient.getClient().create(RegistrationAPI.class)
                    .updateUserProfile1(token, mResult);
            logoutCall.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> response) {
                    // The spinner is closed before any result is shown, so message dialogs do not
                    // appear underneath it.
                    if (Dialog.isShowing())
                        Dialog.dismiss();
                    try {
                        // A null body, which Retrofit gives for non-2xx status codes, or a null
                        // reply string throws here, and the catch below turns it into the
                        // exception dialog. A switch on a String compares with equals, so the case
                        // texts must match exactly, including upper and lower case.
                        switch (response.body().getResponse()) {
                            case "Information added Successfully": {
                                SharedPrefSingleton.initSharedPreferences(context, "REGISTRATION");
                                // The file is selected again before the write, and the flag
                                // returned by the server is stored under STEP_FLAG.
                                SharedPrefSingleton.setSharedPreferencesValue("STEP_FLAG", response.body().getFlag());
                                // These spinners are static fields of the fragment, so the
                                // fragment's views must exist. If they are null, the
                                // NullPointerException goes to the catch and the exception dialog
                                // appears after STEP_FLAG was already saved.
                                BasicDetailsFragment.spDistrict.setEnabled(false);
                                BasicDetailsFragment.spTaluka.setEnabled(false);
                                // Hiding the validate button removes the way to submit the same
                                // step again from this form.
                                btnValidate.setVisibility(View.GONE);
                                // If the context does not implement ActivityToFragment, this cast
                                // throws and the catch shows the exception dialog.
                                activityToFragment = (ActivityToFragment) context;
                                activityToFragment.enableContinueButton(true);
                                validation.disableAll(llRegistration1);
                                break;
                            }

                            // This server text means the token no longer matches a live session.
                            // The dialog's single button sends the user to the login screen.
                            case "session not matches please re-login": {
                                final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).create();
                                dialog.setTitle(context.getString(R.string.dialog_title));
                                dialog.setMessage(context.getString(R.string.msg_sessionnotmatchespleaserelogin));
                                dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                try {
                                                    // The login activity is loaded by class name at run
                                                    // time. If the class is not found, only a stack
                                                    // trace is printed, and the current screen is
                                                    // neither replaced nor finished.
                                                    Intent main = new Intent(context, Class.forName("com.prirolix.login.LoginActivity"));
                                                    context.startActivity(main);
                                                    ((Activity) context).finish();
                                                } catch (ClassNotFoundException e) {
                                                    e.printStackTrace();
                                                }
                                                ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                            }
                                        });
                                dialog.show();
                                break;
                            }
                            case "json key error": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msgSomethingWentWrong));
                                break;
                            }
                            // The server refuses the step when the chosen position is already
                            // filled. Headmaster and teacher have separate messages.
                            case "already postion full for headmaster": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msgAlrdyPosFlHeadmstr));
                                break;
                            }

                            case "already postion full for teacher": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msgAlrdyPosFlTeacher));
                                break;
                            }
                            // "invalid postion" and "Select Proper Position" both show the message
                            // asking for a proper position.
                            case "invalid postion": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msgSlePropPos));
                                break;
                            }
                            case "Select Proper Position": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msgSlePropPos));
                                break;
                            }
                            case "Something Went Wrong": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msgSomethingWentWrong));
                                break;
                            }
                            case "provided data is incorrect": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msgSomethingWentWrong));
                                break;
                            }
                        }

                    } catch (Exception e) {
                        // Catches any failure while reading the reply or updating views, including
                        // a missing body or a failed cast.
                        AlertDialogManager.showDialog(context,
                                context.getString(R.string.dialog_title),
                                context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    // Called on network failure or when the body cannot be converted. The spinner
                    // is closed without checking isShowing, and a short error toast asks the user
                    // to try again.
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception exception) {
            // Reached if building the request throws before enqueue, for example while reading
            // preferences or creating the Retrofit service.
            AlertDialogManager.showDialog(context,
                    context.getString(R.string.dialog_title),
                    context.getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Summary for the second step: Aadhaar number, gender, birth date, address and bank details
     * from "REGISTRATION". Edit closes the dialog, and OK closes it and submits through
     * insertPersonalDetails2.
     */
    public void displayPersonalDetailDialog(Button btnValidate, LinearLayout llRegistration2) {
        final TextView tvAdhaarNo, tvGender, tvBod, tvAddress, tvBankName, tvIfscCode, tvAccNum, tvEdit, tvOk;
        View view = View.inflate(context, R.layout.personal_detail_dialog, null);

        tvAdhaarNo = (TextView) view.findViewById(R.id.tvSAdhaarNo);
        tvGender = (TextView) view.findViewById(R.id.tvSGender);
        tvBod = (TextView) view.findViewById(R.id.tvSBOD);
        tvAddress = (TextView) view.findViewById(R.id.tvSAddress);
        tvBankName = (TextView) view.findViewById(R.id.tvSBankName);
        tvIfscCode = (TextView) view.findViewById(R.id.tvSIFSCCode);
        tvAccNum = (TextView) view.findViewById(R.id.tvSAccNum);
        tvEdit = (TextView) view.findViewById(R.id.tvEdit);
        tvOk = (TextView) view.findViewById(R.id.tvOk);

        SharedPrefSingleton.initSharedPreferences(context, "REGISTRATION");
        tvAdhaarNo.setText(SharedPrefSingleton.getSharedPreferencesValue("AdhaarNo", ""));
        tvGender.setText(SharedPrefSingleton.getSharedPreferencesValue("Gender", ""));
        // The summary shows the value under DOB, while the submit sends the value under DOBTOSHOW.
        tvBod.setText(SharedPrefSingleton.getSharedPreferencesValue("DOB", ""));
        tvAddress.setText(SharedPrefSingleton.getSharedPreferencesValue("Address", ""));
        tvBankName.setText(SharedPrefSingleton.getSharedPreferencesValue("BankName", ""));
        tvIfscCode.setText(SharedPrefSingleton.getSharedPreferencesValue("IFSCCode", ""));
        tvAccNum.setText(SharedPrefSingleton.getSharedPreferencesValue("AccNo", ""));

        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);

        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                insertPersonalDetails2(btnValidate, llRegistration2);
            }
        });
        alert.show();
    }

    /**
     * Sends the second step through updateUserProfile2. The Aadhaar number is sent without spaces,
     * gender is mapped to "male" or "female", and the birth date, address and bank fields are sent
     * as stored. Unlike step one, success locks no spinners; it only hides the button, locks the
     * layout and enables Continue. A duplicate Aadhaar number and a bad gender have their own
     * messages. There is no default branch, so an unlisted reply shows nothing.
     */
    private void insertPersonalDetails2(final Button btnValidate, LinearLayout llRegistration2) {
        try {
            SharedPrefSingleton.initSharedPreferences(context, "REGISTRATION");
            MProfileDetail profileDetail = new MProfileDetail();

            // All spaces are removed, so a grouped value such as "1234 5678 9012" is sent as
            // "123456789012".
            profileDetail.setAadharno(SharedPrefSingleton.getSharedPreferencesValue("AdhaarNo", "").replace(" ", ""));

            String gender = SharedPrefSingleton.getSharedPreferencesValue("Gender", "");
            // Gender is compared with the localized R.string.male text. Any other value, including
            // an empty one, is sent as "female".
            if (gender.equals(context.getString(R.string.male))) {
                gender = "male";
            } else {
                gender = "female";
            }
            profileDetail.setGender(gender);
            // DOBTOSHOW is the key whose value is sent as the date of birth.
            profileDetail.setDateofbirth(SharedPrefSingleton.getSharedPreferencesValue("DOBTOSHOW", ""));
            profileDetail.setAddress(SharedPrefSingleton.getSharedPreferencesValue("Address", ""));
            profileDetail.setBankname(SharedPrefSingleton.getSharedPreferencesValue("BankName", ""));
            profileDetail.setIfsccode(SharedPrefSingleton.getSharedPreferencesValue("IFSCCode", ""));
            profileDetail.setAccno(SharedPrefSingleton.getSharedPreferencesValue("AccNo", ""));
            profileDetail.setEvent("stpper");

            String token = session.getUserDetails();
            MResult mResult = new MResult();
            mResult.setBody(profileDetail);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            Call<MResult> logoutCall = RetroFitClient.getClient().create(RegistrationAPI.class)
                    .updateUserProfile2(token, mResult);
            logoutCall.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> response) {
                    if (Dialog.isShowing())
                        Dialog.dismiss();
                    try {
                        switch (response.body().getResponse()) {
                            case "Information added Successfully": {
                                SharedPrefSingleton.initSharedPreferences(context, "REGISTRATION");
                                // As in step one, the returned flag replaces STEP_FLAG in the
                                // "REGISTRATION" file.
                                SharedPrefSingleton.setSharedPreferencesValue("STEP_FLAG", response.body().getFlag());
                                btnValidate.setVisibility(View.GONE);
                                activityToFragment = (ActivityToFragment) context;
                                activityToFragment.enableContinueButton(true);
                                validation.disableAll(llRegistration2);
                                break;
                            }
                            case "session not matches please re-login": {
                                final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).create();
                                dialog.setTitle(context.getString(R.string.dialog_title));
                                dialog.setMessage(context.getString(R.string.msg_sessionnotmatchespleaserelogin));
                                dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                try {
                                                    Intent main = new Intent(context, Class.forName("com.prirolix.login.LoginActivity"));
                                                    context.startActivity(main);
                                                    ((Activity) context).finish();
                                                } catch (ClassNotFoundException e) {
                                                    e.printStackTrace();
                                                }
                                                ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                            }
                                        });
                                dialog.show();
                                break;
                            }
                            case "provided data is incorrect": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msgSomethingWentWrong));
                                break;
                            }
                            case "Something Went Wrong": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msgSomethingWentWrong));
                                break;
                            }
                            // A rejected gender shows the message for a required answer.
                            case "Select Right Gender": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msgAnsRequired));
                                break;
                            }
                            // The server requires each Aadhaar number to be unique and refuses one
                            // that another account already uses.
                            case "aadhar number should unique": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msgAadharNo));
                                break;
                            }
                            case "json key error": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msgSomethingWentWrong));
                                break;
                            }
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(context,
                                context.getString(R.string.dialog_title),
                                context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });

        } catch (Exception exception) {
            AlertDialogManager.showDialog(context,
                    context.getString(R.string.dialog_title),
                    context.getString(R.string.msg_exception_msg));
        }
    }


    /**
     * Joins the non-empty values stored under 8thClass, 9thClass and 10thClass, in that order,
     * with ", " between them. For example, "8" and "10" with an empty 9th value give "8, 10", and
     * three empty values give "". Both callers select "REGISTRATION" just before calling it.
     */
    private String getGrade() {
        String grd8, grd9, grd10, grade;
        grade = "";
        grd8 = SharedPrefSingleton.getSharedPreferencesValue("8thClass", "");
        grd9 = SharedPrefSingleton.getSharedPreferencesValue("9thClass", "");
        grd10 = SharedPrefSingleton.getSharedPreferencesValue("10thClass", "");
        // The seven branches below cover every combination that has at least one value, so grade
        // stays empty only when all three are empty.
        if ((grd8.equals("")) && (grd9.equals("")) && (grd10.equals(""))) {
            grade = "";
        } else {
            if ((!grd8.equals("")) && (!grd9.equals("")) && (!grd10.equals("")))
                grade = grd8 + ", " + grd9 + ", " + grd10;

            else if ((!grd8.equals("")) && (!grd9.equals("")) && (grd10.equals("")))
                grade = grd8 + ", " + grd9;

            else if ((!grd8.equals("")) && (grd9.equals("")) && (grd10.equals("")))
                grade = grd8;

            else if ((grd8.equals("")) && (!grd9.equals("")) && (!grd10.equals("")))
                grade = grd9 + ", " + grd10;

            else if ((grd8.equals("")) && (grd9.equals("")) && (!grd10.equals("")))
                grade = grd10;

            else if ((grd8.equals("")) && (!grd9.equals("")) && (grd10.equals("")))
                grade = grd9;

            else if ((!grd8.equals("")) && (grd9.equals("")) && (!grd10.equals("")))
                grade = grd8 + ", " + grd10;
        }
        return grade;
    }

    /**
     * Summary for the service step: year of joining, subject and the joined grade list. Edit
     * closes the dialog, and OK closes it and submits through insertPersonalDetails3.
     */
    public void displayServiceDetailDialog(Button btnValidate, LinearLayout llRegistration3) {
        final TextView tvYoj, tvSub, tvGrades, tvEdit, tvOk;
        View view = View.inflate(context, R.layout.service_detail_dialog, null);

        tvYoj = (TextView) view.findViewById(R.id.tvSYOJ);
        tvSub = (TextView) view.findViewById(R.id.tvSSub);
        tvGrades = (TextView) view.findViewById(R.id.tvSGrades);
        tvEdit = (TextView) view.findViewById(R.id.tvEdit);
        tvOk = (TextView) view.findViewById(R.id.tvOk);

        SharedPrefSingleton.initSharedPreferences(context, "REGISTRATION");
        tvYoj.setText(SharedPrefSingleton.getSharedPreferencesValue("YearOfJoining", ""));
        tvSub.setText(SharedPrefSingleton.getSharedPreferencesValue("Subject", ""));
        // Uses the same getGrade string that the submit sends, so what is shown matches what is
        // posted.
        tvGrades.setText(getGrade());

        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);

        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                insertPersonalDetails3(btnValidate, llRegistration3);
            }
        });
        alert.show();


    }

    /**
     * Sends the year of joining, subject and getGrade string through updateUserProfile3. Success
     * locks the year spinner, hides the button, locks the layout and enables Continue. Unlike
     * steps one and two, a default branch shows the generic error for any reply not listed.
     */
    private void insertPersonalDetails3(final Button btnValidate, LinearLayout llRegistration3) {
        try {
            SharedPrefSingleton.initSharedPreferences(context, "REGISTRATION");
            MProfileDetail profileDetail = new MProfileDetail();

            // The year is sent in the dateofjoining field exactly as stored, with no conversion.
            profileDetail.setDateofjoining(SharedPrefSingleton.getSharedPreferencesValue("YearOfJoining", ""));
            profileDetail.setSubject(SharedPrefSingleton.getSharedPreferencesValue("Subject", ""));
            // getGrade reads from the file selected just above, so the grades sent match those in
            // the summary.
            profileDetail.setGrade(getGrade());
            profileDetail.setEvent("stpper");

            String token = session.getUserDetails();
            MResult mResult = new MResult();
            mResult.setBody(profileDetail);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            Call<MResult> logoutCall = RetroFitClient.getClient().create(RegistrationAPI.class)
                    .updateUserProfile3(token, mResult);
            logoutCall.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> response) {
                    if (Dialog.isShowing())
                        Dialog.dismiss();
                    try {
                        switch (response.body().getResponse()) {
                            case "Information added Successfully": {
                                SharedPrefSingleton.initSharedPreferences(context, "REGISTRATION");
                                SharedPrefSingleton.setSharedPreferencesValue("STEP_FLAG", response.body().getFlag());
                                // Only the year spinner is a static field that needs disabling
                                // here. It must exist, or the catch shows the exception dialog
                                // after the flag was saved.
                                ServiceDetailsFragment.spYearOfJoining.setEnabled(false);
                                btnValidate.setVisibility(View.GONE);
                                activityToFragment = (ActivityToFragment) context;
                                activityToFragment.enableContinueButton(true);
                                validation.disableAll(llRegistration3);
                                break;
                            }
                            case "session not matches please re-login": {
                                final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).create();
                                dialog.setTitle(context.getString(R.string.dialog_title));
                                dialog.setMessage(context.getString(R.string.msg_sessionnotmatchespleaserelogin));
                                dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                try {
                                                    Intent main = new Intent(context, Class.forName("com.prirolix.login.LoginActivity"));
                                                    context.startActivity(main);
                                                    ((Activity) context).finish();
                                                } catch (ClassNotFoundException e) {
                                                    e.printStackTrace();
                                                }
                                                ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                            }
                                        });
                                dialog.show();
                                break;
                            }
                            case "provided data is incorrect": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msgSomethingWentWrong));
                                break;
                            }
                            case "Something Went Wrong": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msgSomethingWentWrong));
                                break;
                            }
                            case "json key error": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msgSomethingWentWrong));
                                break;
                            }
                            // Any other reply, including an empty one, shows the generic error
                            // instead of leaving the user without feedback.
                            default: {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msgSomethingWentWrong));
                                break;
                            }
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(context,
                                context.getString(R.string.dialog_title),
                                context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception exception) {
            AlertDialogManager.showDialog(context,
                    context.getString(R.string.dialog_title),
                    context.getString(R.string.msg_exception_msg));
        }
    }


    /**
     * Summary for the education step, with each qualification paired with its specialisation, plus
     * the Other field as stored. Edit closes the dialog, and OK closes it and submits through
     * insertPersonalDetails4.
     */
    public void displayEducationDetailDialog(Button btnValidate, LinearLayout llRegistration4) {
        final TextView tvUdrGrad, tvPstGrad, tvProfesnl, tvOther, tvEdit, tvOk;
        View view = View.inflate(context, R.layout.education_detail_dialog, null);

        tvUdrGrad = (TextView) view.findViewById(R.id.tvSUdrGrad);
        tvPstGrad = (TextView) view.findViewById(R.id.tvSPstGrad);
        tvProfesnl = (TextView) view.findViewById(R.id.tvSProfesnl);
        tvOther = (TextView) view.findViewById(R.id.tvSOther);
        tvEdit = (TextView) view.findViewById(R.id.tvEdit);
        tvOk = (TextView) view.findViewById(R.id.tvOk);

        SharedPrefSingleton.initSharedPreferences(context, "REGISTRATION");

        String underGraduate = SharedPrefSingleton.getSharedPreferencesValue("UnderGraduate", "");
        String specialiaztion = SharedPrefSingleton.getSharedPreferencesValue("USpecialisation", "");
        // An empty specialisation leaves a trailing space, for example "BA ". A present one is put
        // in brackets with no space, for example "BA(History)". The same rule is applied to
        // post-graduate and professional values below.
        if (specialiaztion.equals("")) {
            tvUdrGrad.setText(underGraduate + " " + specialiaztion);
        } else {
            tvUdrGrad.setText(underGraduate + "(" + specialiaztion + ")");
        }


        String postGraduate = SharedPrefSingleton.getSharedPreferencesValue("PostGraduate", "");
        String pSpecialiaztion = SharedPrefSingleton.getSharedPreferencesValue("PSpecialisation", "");
        if (pSpecialiaztion.equals("")) {
            tvPstGrad.setText(postGraduate + " " + pSpecialiaztion);
        } else {
            tvPstGrad.setText(postGraduate + "(" + pSpecialiaztion + ")");
        }

        String professional = SharedPrefSingleton.getSharedPreferencesValue("Professional", "");
        String professional_sub = SharedPrefSingleton.getSharedPreferencesValue("Professional_Sub", "");
        if (professional_sub.equals("")) {
            tvProfesnl.setText(professional + " " + professional_sub);
        } else {
            tvProfesnl.setText(professional + "(" + professional_sub + ")");
        }
        tvOther.setText(SharedPrefSingleton.getSharedPreferencesValue("Other", ""));

        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);

        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                insertPersonalDetails4(btnValidate, llRegistration4);
            }
        });
        alert.show();
    }

    /**
     * Sends the raw qualification and specialisation values, not the bracketed display text, plus
     * Other, through updateUserProfile4. An if/else chain is used here: success and session
     * mismatch compare ignoring case, the error texts compare exactly, and every other reply falls
     * to the generic error message.
     */
    private void insertPersonalDetails4(final Button btnValidate, LinearLayout llRegistration4) {
        try {
            SharedPrefSingleton.initSharedPreferences(context, "REGISTRATION");
            MProfileDetail profileDetail = new MProfileDetail();

            profileDetail.setEvent("stpper");
            // The event value is set before the fields, but order does not matter here because
            // each field has its own setter.
            profileDetail.setUndergraduation(SharedPrefSingleton.getSharedPreferencesValue("UnderGraduate", ""));
            profileDetail.setUgspecial(SharedPrefSingleton.getSharedPreferencesValue("USpecialisation", ""));
            profileDetail.setPostgraduation(SharedPrefSingleton.getSharedPreferencesValue("PostGraduate", ""));
            profileDetail.setPgspecial(SharedPrefSingleton.getSharedPreferencesValue("PSpecialisation", ""));
            profileDetail.setProfessional(SharedPrefSingleton.getSharedPreferencesValue("Professional", ""));
            profileDetail.setProfessionalspecil(SharedPrefSingleton.getSharedPreferencesValue("Professional_Sub", ""));
            profileDetail.setOther(SharedPrefSingleton.getSharedPreferencesValue("Other", ""));

            String token = session.getUserDetails();
            MResult mResult = new MResult();
            mResult.setBody(profileDetail);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            Call<MResult> logoutCall = RetroFitClient.getClient().create(RegistrationAPI.class)
                    .updateUserProfile4(token, mResult);
            logoutCall.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> response) {
                    if (Dialog.isShowing())
                        Dialog.dismiss();
                    try {
                        // The reply is compared ignoring case, so "information added successfully"
                        // also counts as success.
                        if (response.body().getResponse().equalsIgnoreCase("Information added Successfully")) {
                            SharedPrefSingleton.initSharedPreferences(context, "REGISTRATION");
                            SharedPrefSingleton.setSharedPreferencesValue("STEP_FLAG", response.body().getFlag());
                            // All three static spinners of the education fragment must exist for
                            // the success branch to finish without falling into the catch.
                            EducationDetailsFragment.spUnderGraduate.setEnabled(false);
                            EducationDetailsFragment.spPostGraduate.setEnabled(false);
                            EducationDetailsFragment.spProfessional.setEnabled(false);
                            btnValidate.setVisibility(View.GONE);
                            activityToFragment = (ActivityToFragment) context;
                            activityToFragment.enableContinueButton(true);
                            validation.disableAll(llRegistration4);
                        } else if (response.body().getResponse().equalsIgnoreCase("session not matches please re-login")) {
                            final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).create();
                            dialog.setTitle(context.getString(R.string.dialog_title));
                            dialog.setMessage(context.getString(R.string.msg_sessionnotmatchespleaserelogin));
                            dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            try {
                                                Intent main = new Intent(context, Class.forName("com.prirolix.login.LoginActivity"));
                                                context.startActivity(main);
                                                ((Activity) context).finish();
                                            } catch (ClassNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                            ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                        }
                                    });
                            dialog.show();

                        } else if (response.body().getResponse().equals("provided data is incorrect")) {
                            AlertDialogManager.showDialog(context,
                                    context.getString(R.string.dialog_title),
                                    context.getString(R.string.msgSomethingWentWrong));

                        } else if (response.body().getResponse().equals("Something Went Wrong")) {
                            AlertDialogManager.showDialog(context,
                                    context.getString(R.string.dialog_title),
                                    context.getString(R.string.msgSomethingWentWrong));

                        } else if (response.body().getResponse().equals("json key error")) {
                            AlertDialogManager.showDialog(context,
                                    context.getString(R.string.dialog_title),
                                    context.getString(R.string.msgSomethingWentWrong));

                        } else {
                            // The final else covers every reply not matched above, so the user
                            // always gets a message.
                            AlertDialogManager.showDialog(context,
                                    context.getString(R.string.dialog_title),
                                    context.getString(R.string.msgSomethingWentWrong));
                        }

                    } catch (Exception e) {
                        AlertDialogManager.showDialog(context,
                                context.getString(R.string.dialog_title),
                                context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });

        } catch (Exception exception) {
            AlertDialogManager.showDialog(context,
                    context.getString(R.string.dialog_title),
                    context.getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Asks for confirmation. Yes deletes the hidden .MAACPD folder under external storage and then
     * calls the logout endpoint, while No only closes the dialog.
     */
    public void logout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.msg_LogoutConfirmation);
        builder.setMessage(R.string.msg_Doyouwantloggedout);
        builder.setPositiveButton(context.getString(R.string.msg_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Logout goes ahead whatever deleteDirectory returns, whether the folder was
                // missing or could not be fully removed.
                AllDialogs.deleteDirectory(new File(Environment.getExternalStorageDirectory() + "/.MAACPD"));
                getLogout();
            }
        });
        builder.setNegativeButton(context.getString(R.string.msg_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Calls the logout endpoint with the token. On the client every outcome ends the same way: the
     * session is cleared and ExitActivity closes the app. This happens whether the server
     * confirms, reports a session mismatch, fails, or the call cannot be built. The one other path
     * is an exception while reading the reply, which clears the session but does not exit.
     */
    private void getLogout() {
        try {
            String token = session.getUserDetails();
            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            Call<MResult> logoutCall = RetroFitClient.getClient().create(RegistrationAPI.class)
                    .logout(token);
            logoutCall.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> response) {
                    // The spinner is closed before exiting, so it is not left attached to a
                    // finishing activity.
                    if (Dialog.isShowing())
                        Dialog.dismiss();

                    try {
                        if (!response.body().getResponse().equals("User Logged Out")) {
                            session.logoutUser();
                            // The three branches below run the same two calls, so the reply text
                            // does not change what the client does.
                            ExitActivity.exitApplication(context);
                        } else if (response.body().getResponse().equalsIgnoreCase("session not matches")) {
                            session.logoutUser();
                            ExitActivity.exitApplication(context);
                        } else {
                            session.logoutUser();
                            ExitActivity.exitApplication(context);
                        }
                    } catch (Exception e) {
                        // A missing body lands here. The session is cleared, but ExitActivity is
                        // not called, so the app stays open.
                        session.logoutUser();
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    // The session is cleared and the app exits even when the server cannot be
                    // reached, so logout never depends on the network.
                    Dialog.dismiss();
                    session.logoutUser();
                    ExitActivity.exitApplication(context);
                }
            });
        } catch (Exception exception) {
            // This also covers failures before the request is sent, such as creating the Retrofit
            // service.
            session.logoutUser();
            ExitActivity.exitApplication(context);
        }
    }

    /**
     * Removes the files and subfolders under path recursively, then path itself, and returns
     * whether that last delete worked; results from nested deletes are ignored. A missing path
     * goes straight to delete and returns false. A path whose listing is null, because it is a
     * plain file or cannot be read, returns true without deleting anything.
     */
    private static boolean deleteDirectory(File path) {
        if (path.exists()) {
            File[] files = path.listFiles();
            if (files == null) {
                return true;
            }
            // Subfolders are emptied first because File.delete removes a directory only when it is
            // empty.
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteDirectory(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        // Deletes the now-empty directory. This is also where a missing path returns false.
        return (path.delete());
    }

    /**
     * A non-cancelable notice whose only button closes it and clears the session. It does not open
     * any other screen.
     */
    private void sessionExpiredDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.msg_SessionExpired);
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(R.string.msg_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                session.logoutUser();
            }
        });
        builder.show();
    }

    /**
     * Waits three seconds (3 * 1000 ms) on a Handler, then opens the login screen by class name
     * and finishes the current activity. A Handler created with no arguments uses the calling
     * thread's Looper, so this must be called on a thread that has one, such as the main thread.
     */
    public void splashDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent main = new Intent(context, Class.forName("com.prirolix.login.LoginActivity"));
                    context.startActivity(main);
                    ((Activity) context).finish();
                } catch (ClassNotFoundException e) {
                    // If the class is not found, nothing opens and the current screen stays, with
                    // only a stack trace printed.
                    e.printStackTrace();
                }
            }
        }, 3 * 1000);
    }


    /**
     * Opens the e-mail check dialog with the address shown but not editable. Send OTP calls
     * verifyEmailId; only when the server confirms that a code was sent do the OTP and verify
     * sections appear. Verify needs a connection and a non-empty code before calling
     * verifyEmailOTP. Resend calls resendEmailOTP. Change cancels this dialog and opens
     * checkChangeEmailDialog.
     */
    public void verifyEmailDialog(final String emailId, final String mobile) {
        final TextView tvChange, tvResend;
        View view = View.inflate(context, R.layout.verify_email_dialog, null);
        final MaterialEditText etEmail = (MaterialEditText) view.findViewById(R.id.etEmailId);
        etOtpFromEmail = (MaterialEditText) view.findViewById(R.id.etOtpFromEmail);
        tvChange = (TextView) view.findViewById(R.id.tvEmailChange);
        tvResend = (TextView) view.findViewById(R.id.tvEmailResendOTP);
        llEmailOTP = (LinearLayout) view.findViewById(R.id.llEmailOTP);
        llEmailVerify = (LinearLayout) view.findViewById(R.id.llEmailVerify);
        btnSendOTP = (Button) view.findViewById(R.id.btnSendOTP);
        ibClose = (ImageButton) view.findViewById(R.id.ibClose);
        Button btnEmailOtpVerify = (Button) view.findViewById(R.id.btnEmailOtpVerify);

        // Kept in the shared field so that verifyEmailOTP can close this dialog after a successful
        // check.
        alert = new AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);

        etEmail.setText(emailId);
        // The address cannot be edited here, so a different address goes through the change dialog
        // instead.
        etEmail.setEnabled(false);

        btnSendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike Verify, Send does not check the connection first. When offline, the
                // request fails and shows the retry toast.
                verifyEmailId(emailId, mobile);
            }
        });

        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel also dismisses the dialog. No cancel listener is set, so it acts like
                // dismiss before the change dialog opens.
                alert.cancel();
                checkChangeEmailDialog();
            }
        });

        btnEmailOtpVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline users get the connection message instead of a failed request. An empty
                // code only sets an error on the field.
                if (ConnectivityReceiver.isConnected()) {
                    if (!etOtpFromEmail.getText().toString().equals("")) {
                        verifyEmailOTP(emailId);
                    } else {
                        etOtpFromEmail.setError(context.getString(R.string.msg_entEmlOTP));
                    }
                } else {
                    AlertDialogManager.showDialog(context,
                            context.getString(R.string.intr_connection),
                            context.getString(R.string.intr_dissconnect));
                }
            }
        });

        tvResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resend sends the same address the dialog was opened with, unchanged by the
                // lower-casing done in verifyEmailId.
                resendEmailOTP(emailId);
            }
        });

        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Posts the lower-cased, trimmed address with the mobile number to signupWithEmail. "otp sent
     * to email" disables Send and shows the OTP and verify sections. "email already verified"
     * leads through dialogRedirectToForgot to the password reset screen. A pending or failed send
     * shows the msg_spam_dialog message, and the other listed texts show their own messages. There
     * is no default branch, so an unlisted reply shows nothing.
     */
    private void verifyEmailId(final String emailId, final String mobile) {
        try {
            MTraineeRegistration mTraineeRegistration = new MTraineeRegistration();

            mTraineeRegistration.setEmail(emailId.toLowerCase().trim());
            mTraineeRegistration.setMobile(mobile);
            MResult mResult = new MResult();
            mResult.setBody(mTraineeRegistration);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            Call<MTraineeRegistration> resendCall = RetroFitClient.getClient().create(RegistrationAPI.class)
                    .signupWithEmail(mResult);
            resendCall.enqueue(new Callback<MTraineeRegistration>() {
                @Override
                public void onResponse(Call<MTraineeRegistration> call, Response<MTraineeRegistration> response) {
                    if (Dialog.isShowing())
                        Dialog.dismiss();
                    try {
                        switch (response.body().getResponse()) {
                            case "mobile not exists": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msg_mob_not_exist));
                                break;
                            }
                            case "invalid email": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msgWrongEmailId));
                                break;
                            }
                            case "email already verified": {
                                final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();
                                alertDialog.setTitle(context.getString(R.string.dialog_title));
                                alertDialog.setMessage(context.getString(R.string.msg_EmailIdAlreadyRegisteredWithUs));
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // OK opens the redirect dialog, while the
                                                // verification dialog in alert stays open behind it.
                                                dialogRedirectToForgot();
                                            }
                                        });
                                alertDialog.show();

                                break;
                            }
                            case "otp sent to email": {
                                // Send is disabled so the same code is not requested again; Resend
                                // remains the way to get a new one.
                                btnSendOTP.setEnabled(false);
                                llEmailOTP.setVisibility(View.VISIBLE);
                                llEmailVerify.setVisibility(View.VISIBLE);
                                break;
                            }
                            case "email exist with another user": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msg_email_exist_with_another));
                                break;
                            }
                            // A code that is still pending and a failed send both show the
                            // msg_spam_dialog text.
                            case "email otp pending": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msg_spam_dialog));
                                break;
                            }

                            case "error in  email otp send": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msg_spam_dialog));
                                break;
                            }
                            case "Something went wrong": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msgSomethingWentWrong));
                                break;
                            }
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(context,
                                context.getString(R.string.dialog_title),
                                context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MTraineeRegistration> call, Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception exception) {
            AlertDialogManager.showDialog(context,
                    context.getString(R.string.dialog_title),
                    context.getString(R.string.msg_exception_msg));
        }

    }

    /**
     * Sends the address and the typed code to verifyEmailId. On "Email Verified Thank You" a
     * confirmation appears; its OK dismisses the dialog in alert and opens EditProfile with no
     * transition animation. Expired, wrong and unregistered replies show their messages, and any
     * other reply shows the generic error. An exception before enqueue is only printed, unlike the
     * other request methods, which show a dialog.
     */
    private void verifyEmailOTP(final String emailId) {
        try {
            MOTP emailOTP = new MOTP();
            emailOTP.setEmail(emailId);
            // The code is read from the field at the moment of sending, so the user may edit it
            // between attempts.
            emailOTP.setEmailotp(etOtpFromEmail.getText().toString());
            MResult mResult = new MResult();
            mResult.setBody(emailOTP);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            Call<MResult> resendCall = RetroFitClient.getClient().create(RegistrationAPI.class)
                    .verifyEmailId(mResult);
            resendCall.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> response) {
                    if (Dialog.isShowing())
                        Dialog.dismiss();

                    try {
                        // Matching is exact, and the default branch shows the generic error for
                        // any other reply.
                        switch (response.body().getResponse()) {

                            case "Email Not Register with us": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msg_EmailNotRegisterWithUs));
                                break;
                            }
                            case "email otp expired regenerate otp": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msg_EmailOTPExpiredRegenerateOTP));
                                break;
                            }
                            case "Otp Does Not Match": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msg_OTPDoesNotMatch));
                                break;
                            }
                            case "Email Verified Thank You": {
                                final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();
                                alertDialog.setTitle(context.getString(R.string.dialog_title));
                                alertDialog.setMessage(context.getString(R.string.msg_EmailVrfySuccess));
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Uses the shared field, so this closes whichever
                                                // dialog this instance stored there last.
                                                alert.dismiss();
                                                Intent intent = new Intent(context, EditProfile.class);
                                                context.startActivity(intent);
                                                ((Activity) context).overridePendingTransition(0, 0);
                                            }
                                        });
                                alertDialog.show();
                                break;
                            }
                            case "Something Went Wrong": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msgSomethingWentWrong));
                                break;
                            }
                            default: {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msgSomethingWentWrong));
                                break;
                            }
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(context,
                                context.getString(R.string.dialog_title),
                                context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Asks resendOTP for a new code for the address. The success field is checked first, with
     * equals on getSuccess; if it is null, the exception is caught and the exception dialog
     * appears. Otherwise the reply text, compared ignoring case, picks the mismatch or pending
     * message, and anything else shows the generic error.
     */
    private void resendEmailOTP(final String emailId) {
        try {
            MOTP mOTP = new MOTP();
            mOTP.setEmail(emailId);
            MResult mResult = new MResult();
            mResult.setBody(mOTP);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            Call<MResult> resendCall = RetroFitClient.getClient().create(RegistrationAPI.class)
                    .resendOTP(mResult);
            resendCall.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> response) {
                    if (Dialog.isShowing())
                        Dialog.dismiss();

                    try {
                        // "otp sent" must match exactly here, while the mobile resend compares it
                        // ignoring case.
                        if (response.body().getSuccess().equals("otp sent")) {
                            AlertDialogManager.showDialog(context,
                                    context.getString(R.string.dialog_title),
                                    context.getString(R.string.msg_emailOTPsendSuccess));

                        } else if (response.body().getResponse().equalsIgnoreCase("email not matches")) {
                            AlertDialogManager.showDialog(context,
                                    context.getString(R.string.dialog_title),
                                    context.getString(R.string.msg_EmailNotMatch));
                        } else if (response.body().getResponse().equalsIgnoreCase("email otp pending")) {
                            AlertDialogManager.showDialog(context,
                                    context.getString(R.string.dialog_title),
                                    context.getString(R.string.msg_spam_dialog));
                        } else {
                            AlertDialogManager.showDialog(context,
                                    context.getString(R.string.dialog_title),
                                    context.getString(R.string.msgSomethingWentWrong));
                        }

                    } catch (Exception e) {
                        AlertDialogManager.showDialog(context,
                                context.getString(R.string.dialog_title),
                                context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception exception) {
            AlertDialogManager.showDialog(context,
                    context.getString(R.string.dialog_title),
                    context.getString(R.string.msg_exception_msg));
        }
    }


    /**
     * Mobile registration dialog. It fills in the number saved under MOBILE_NO in "OTP_VERIFY",
     * requests SMS permission, and wires Send, Change, Verify, Resend and Close. Send saves the
     * trimmed number and calls insertMtAndTraineeRegistration, whose reply reveals the OTP
     * sections. Verify needs a connection, a number and a code before calling verifyMobileOTP.
     * Change copies MOBILE_NO into OLD_MOBILE_NO, which turns the next Send into a change-mobile
     * request.
     */
    public void checkMobileDialog() {
        final TextView tvResend, tvChngMob;
        View view = View.inflate(context, R.layout.check_mobile_dialog, null);
        etMobileNo = (MaterialEditText) view.findViewById(R.id.etMobileNo);
        etOtpFromMobile = (MaterialEditText) view.findViewById(R.id.etOtpFromMobile);
        btnSendOTP = (Button) view.findViewById(R.id.btnSendOTP);
        Button btnMobileOtpVerify = (Button) view.findViewById(R.id.btnMobileOtpVerify);
        LinearLayout llMobile = (LinearLayout) view.findViewById(R.id.llMobile);
        llMobileOTP = (LinearLayout) view.findViewById(R.id.llMobileOTP);
        llMobileChange = (LinearLayout) view.findViewById(R.id.llMobileChange);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvChngMob = (TextView) view.findViewById(R.id.tvMobChange);
        ibClose = (ImageButton) view.findViewById(R.id.ibClose);
        llMobileVerify = (LinearLayout) view.findViewById(R.id.llMobileVerify);
        tvResend = (TextView) view.findViewById(R.id.tvMobResendOTP);

        alert = new AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);

        // Selects "OTP_VERIFY" for the pre-fill. The Send and Close handlers below write without
        // selecting a file again, while Change selects "OTP_VERIFY" first.
        SharedPrefSingleton.initSharedPreferences(context, "OTP_VERIFY");
        etMobileNo.setText(SharedPrefSingleton.getSharedPreferencesValue("MOBILE_NO", ""));

        // Asked each time the dialog opens, with request code 1. The user's answer goes to the
        // host activity's permission callback.
        requestSmsPermission();
        btnSendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!etMobileNo.getText().toString().equals("")) {
                    // Saved trimmed because insertMtAndTraineeRegistration reads the number back
                    // from preferences rather than from the field.
                    SharedPrefSingleton.setSharedPreferencesValue("MOBILE_NO", etMobileNo.getText().toString().trim());
                    insertMtAndTraineeRegistration();
                } else {
                    // An empty field stops the send with an error on the field and saves nothing.
                    etMobileNo.setError(context.getString(R.string.ent_mobNo));
                }
            }

        });

        tvChngMob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlocks the number and Send that a successful send disabled, so the user can
                // enter and send a new number.
                etMobileNo.setEnabled(true);
                btnSendOTP.setEnabled(true);
                SharedPrefSingleton.initSharedPreferences(context, "OTP_VERIFY");
                // Once OLD_MOBILE_NO is non-empty, the next insertMtAndTraineeRegistration adds
                // the user id, the old number and the "changemobile" event.
                SharedPrefSingleton.setSharedPreferencesValue("OLD_MOBILE_NO", SharedPrefSingleton.getSharedPreferencesValue("MOBILE_NO", ""));
            }
        });

        btnMobileOtpVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectivityReceiver.isConnected()) {
                    // Both the number and the code must be non-empty. Each missing one sets an
                    // error on its own field.
                    if (!etMobileNo.getText().toString().equals("")) {
                        if (!etOtpFromMobile.getText().toString().equals("")) {
                            verifyMobileOTP();
                        } else {
                            etOtpFromMobile.setError(context.getString(R.string.msg_entMobOTP));
                        }
                    } else {
                        etMobileNo.setError(context.getString(R.string.ent_mobNo));
                    }
                } else {
                    AlertDialogManager.showDialog(context,
                            context.getString(R.string.intr_connection),
                            context.getString(R.string.intr_dissconnect));
                }
            }
        });

        tvResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resendMobileOTP();
            }
        });
        // The close handler is attached after show(). It still works because clicks only arrive
        // once the dialog is on screen.
        alert.show();
        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the current number into OLD_MOBILE_NO before closing, so a later Send
                // from this flow becomes a change-mobile request. Saving USER_ID again with its
                // own value leaves it unchanged.
                SharedPrefSingleton.setSharedPreferencesValue("OLD_MOBILE_NO", SharedPrefSingleton.getSharedPreferencesValue("MOBILE_NO", ""));
                SharedPrefSingleton.setSharedPreferencesValue("USER_ID", SharedPrefSingleton.getSharedPreferencesValue("USER_ID", ""));
                alert.cancel();
            }
        });
    }

    /**
     * Builds a signup request from "OTP_VERIFY". User type, full name and mobile are always sent;
     * the user id, old mobile and "changemobile" event are added only when OLD_MOBILE_NO is set.
     * Unlike the other calls, the payload goes in MResult's user field and no token is sent.
     */
    private void insertMtAndTraineeRegistration() {
        try {
            SharedPrefSingleton.initSharedPreferences(context, "OTP_VERIFY");
            MTraineeRegistration mTraineeRegistration = new MTraineeRegistration();

            // An empty OLD_MOBILE_NO means a first registration. Any saved old number switches the
            // request to a change of number.
            if (SharedPrefSingleton.getSharedPreferencesValue("OLD_MOBILE_NO", "").equals("")) {
                mTraineeRegistration.setUser_type(SharedPrefSingleton.getSharedPreferencesValue("User_Type", ""));
                mTraineeRegistration.setFull_name(SharedPrefSingleton.getSharedPreferencesValue("Full_Name", ""));
                mTraineeRegistration.setMobile(SharedPrefSingleton.getSharedPreferencesValue("MOBILE_NO", ""));
            } else {
                mTraineeRegistration.setUser_type(SharedPrefSingleton.getSharedPreferencesValue("User_Type", ""));
                mTraineeRegistration.setFull_name(SharedPrefSingleton.getSharedPreferencesValue("Full_Name", ""));
                mTraineeRegistration.setMobile(SharedPrefSingleton.getSharedPreferencesValue("MOBILE_NO", ""));
                mTraineeRegistration.setUserid(SharedPrefSingleton.getSharedPreferencesValue("USER_ID", ""));
                mTraineeRegistration.setOldmobile(SharedPrefSingleton.getSharedPreferencesValue("OLD_MOBILE_NO", ""));
                mTraineeRegistration.setEvent("changemobile");
            }
            MResult mResult = new MResult();
            // This endpoint reads the request from the user field of the wrapper, not from body.
            mResult.setUser(mTraineeRegistration);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            Call<MTraineeRegistration> resendCall = RetroFitClient.getClient().create(RegistrationAPI.class)
                    .signupWithMobile(mResult);
            resendCall.enqueue(new Callback<MTraineeRegistration>() {
                @Override
                public void onResponse(Call<MTraineeRegistration> call, Response<MTraineeRegistration> response) {
                    if (Dialog.isShowing())
                        Dialog.dismiss();
                    try {

                        switch (response.body().getResponse()) {
                            // "otp sent to mobile" and the "Success" case below run the same
                            // steps. Both lock the number, show the change, OTP and verify
                            // sections, set the title, clear forgotPasswordOtpSent, and save the
                            // number with the returned user id.
                            case "otp sent to mobile": {
                                btnSendOTP.setEnabled(false);
                                etMobileNo.setEnabled(false);
                                llMobileChange.setVisibility(View.VISIBLE);
                                llMobileOTP.setVisibility(View.VISIBLE);
                                llMobileVerify.setVisibility(View.VISIBLE);
                                tvTitle.setText(context.getString(R.string.check_Mob_dialog));
                                forgotPasswordOtpSent = false;
                                SharedPrefSingleton.initSharedPreferences(context, "OTP_VERIFY");
                                SharedPrefSingleton.setSharedPreferencesValue("MOBILE_NO", etMobileNo.getText().toString());
                                // The user id returned here is sent back on a later change-mobile
                                // request.
                                SharedPrefSingleton.setSharedPreferencesValue("USER_ID", response.body().getUserid());
                                break;
                            }
                            case "Success": {
                                btnSendOTP.setEnabled(false);
                                llMobileChange.setVisibility(View.VISIBLE);
                                llMobileOTP.setVisibility(View.VISIBLE);
                                llMobileVerify.setVisibility(View.VISIBLE);
                                etMobileNo.setEnabled(false);
                                tvTitle.setText(context.getString(R.string.check_Mob_dialog));
                                forgotPasswordOtpSent = false;
                                SharedPrefSingleton.initSharedPreferences(context, "OTP_VERIFY");
                                SharedPrefSingleton.setSharedPreferencesValue("MOBILE_NO", etMobileNo.getText().toString());
                                SharedPrefSingleton.setSharedPreferencesValue("USER_ID", response.body().getUserid());
                                break;
                            }
                            // A code already pending for this number shows its own message, and
                            // the sections stay hidden.
                            case "mobile otp pending": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msg_mob_pending));
                                break;
                            }
                            case "invalid mobile number": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msg_InvalidMobileNumber));
                                break;
                            }
                            case "Otp not send try again": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msgSomethingWentWrong));
                                break;
                            }
                            case "mobile already verified": {
                                // The registration dialog is closed before the redirect is
                                // offered, so the user cannot keep sending for a number that is
                                // already verified.
                                alert.cancel();
                                final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();
                                alertDialog.setTitle(context.getString(R.string.dialog_title));
                                alertDialog.setMessage(context.getString(R.string.msg_MobileNumberAlreadyRegisteredWithUs));
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialogRedirectToForgot();
                                            }
                                        });
                                alertDialog.show();
                                break;
                            }
                            // Unlike "mobile already verified", an existing number only shows a
                            // message and does not offer a redirect.
                            case "mobile already exist": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msg_MobileNumberAlreadyRegisteredWithUs));
                                break;
                            }
                            // Reached in the change-mobile case when the server does not know the
                            // OLD_MOBILE_NO value.
                            case "old mobile not exist": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msgOldMobNotExist));
                                break;
                            }
                            case "user id and mobile not matches": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msgSomethingWentWrong));
                                break;
                            }
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(context,
                                context.getString(R.string.dialog_title),
                                context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MTraineeRegistration> call, Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception exception) {
            AlertDialogManager.showDialog(context,
                    context.getString(R.string.dialog_title),
                    context.getString(R.string.msg_exception_msg));
        }
    }

    /**
     * A plain non-cancelable Dialog with no title bar. The close icon cancels it, and the button
     * opens ForgotPassword and finishes the current activity with a slide transition. Both the
     * e-mail and the mobile "already verified" paths use it, and the text is always
     * R.string.msgAlreadyVerifyRedirectMobile.
     */
    private void dialogRedirectToForgot() {
        final Dialog forgotPswdDialog = new Dialog(context);
        forgotPswdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Non-cancelable, so the user must pick close or continue.
        forgotPswdDialog.setCancelable(false);
        forgotPswdDialog.setContentView(R.layout.redirect_to_forgot_pass_dialog);

        TextView tvMsg = (TextView) forgotPswdDialog.findViewById(R.id.tvMsg);
        tvMsg.setText(context.getString(R.string.msgAlreadyVerifyRedirectMobile));

        ImageView ivCloseForgotPswd = (ImageView) forgotPswdDialog.findViewById(R.id.ivCloseUpMobile);
        ivCloseForgotPswd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forgotPswdDialog.cancel();
            }
        });

        // This id belongs to this layout's button and has no link to the btnSendOtpCNG field.
        Button btnForgotPswd = (Button) forgotPswdDialog.findViewById(R.id.btnSendOtpCNG);
        btnForgotPswd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forgotPswdDialog.dismiss();
                Intent intent = new Intent(context, ForgotPassword.class);
                context.startActivity(intent);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
            }
        });
        forgotPswdDialog.show();
    }

    /**
     * Sends the saved MOBILE_NO and the typed code to verifyMobileNo. On success a confirmation
     * appears whose OK dismisses alert and opens EmailOTP with a slide transition. Unregistered,
     * expired, wrong-code and key-error replies show their messages, and the default branch covers
     * everything else.
     */
    private void verifyMobileOTP() {
        try {
            MOTP mobileOTP = new MOTP();
            SharedPrefSingleton.initSharedPreferences(context, "OTP_VERIFY");

            // The number comes from preferences, where Send saved it, not from the field. Changing
            // the field after sending does not change what is verified.
            mobileOTP.setMobileno(SharedPrefSingleton.getSharedPreferencesValue("MOBILE_NO", ""));
            mobileOTP.setMobileotp(etOtpFromMobile.getText().toString());

            MResult mResult = new MResult();
            mResult.setBody(mobileOTP);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            Call<MResult> verifyMobileOTPCall = RetroFitClient.getClient().create(RegistrationAPI.class)
                    .verifyMobileNo(mResult);
            verifyMobileOTPCall.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> response) {
                    if (Dialog.isShowing())
                        Dialog.dismiss();
                    try {
                        switch (response.body().getResponse()) {
                            case "Mobile Verified Thank You": {
                                // The OTP section is already visible after a send, so this leaves
                                // the layout as it is before confirming.
                                llMobileOTP.setVisibility(View.VISIBLE);
                                final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();
                                alertDialog.setTitle(context.getString(R.string.dialog_title));
                                alertDialog.setMessage(context.getString(R.string.msg_MobNoVrfySuccess));
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Closes the registration dialog through the shared
                                                // field before the next screen opens.
                                                alert.dismiss();
                                                Intent intent = new Intent(context, EmailOTP.class);
                                                context.startActivity(intent);
                                                ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                            }
                                        });
                                alertDialog.show();
                                break;
                            }
                            case "Mobile Not Register with us": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msg_MobileNotRegisterWithUs));
                                break;
                            }
                            case "mobile otp expired regenerate otp": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msg_MobileOTPExpiredRegenerateOTP));
                                break;
                            }
                            case "Otp Does Not Match": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msg_OTPDoesNotMatch));
                                break;
                            }
                            case "Json Key Error": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msgSomethingWentWrong));
                                break;
                            }
                            default: {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msgSomethingWentWrong));
                                break;
                            }
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(context,
                                context.getString(R.string.dialog_title),
                                context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception exception) {
            AlertDialogManager.showDialog(context,
                    context.getString(R.string.dialog_title),
                    context.getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Works like resendEmailOTP but sends the saved mobile number in the mobile field. Here the
     * success text is compared ignoring case.
     */
    private void resendMobileOTP() {
        try {
            MOTP mOTP = new MOTP();
            SharedPrefSingleton.initSharedPreferences(context, "OTP_VERIFY");
            // This uses setMobile, while verifyMobileOTP puts the number in the mobileno field.
            mOTP.setMobile(SharedPrefSingleton.getSharedPreferencesValue("MOBILE_NO", ""));
            MResult mResult = new MResult();
            mResult.setBody(mOTP);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            Call<MResult> resendCall = RetroFitClient.getClient().create(RegistrationAPI.class)
                    .resendOTP(mResult);
            resendCall.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> response) {
                    if (Dialog.isShowing())
                        Dialog.dismiss();

                    try {
                        if (response.body().getSuccess().equalsIgnoreCase("otp sent")) {
                            AlertDialogManager.showDialog(context,
                                    context.getString(R.string.dialog_title),
                                    context.getString(R.string.msg_MobOTPsendSuccess));

                        } else if (response.body().getResponse().equalsIgnoreCase("mobile not matches")) {
                            AlertDialogManager.showDialog(context,
                                    context.getString(R.string.dialog_title),
                                    context.getString(R.string.msg_MobNotMatches));
                        } else if (response.body().getResponse().equalsIgnoreCase("mobile otp pending")) {
                            AlertDialogManager.showDialog(context,
                                    context.getString(R.string.dialog_title),
                                    context.getString(R.string.msg_mob_pending));
                        } else {
                            AlertDialogManager.showDialog(context,
                                    context.getString(R.string.dialog_title),
                                    context.getString(R.string.msgSomethingWentWrong));

                        }

                    } catch (Exception e) {
                        AlertDialogManager.showDialog(context,
                                context.getString(R.string.dialog_title),
                                context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception exception) {
            AlertDialogManager.showDialog(context,
                    context.getString(R.string.dialog_title),
                    context.getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Requests RECEIVE_SMS only when it is not yet granted. The context must be an Activity for
     * the cast. Request code 1 marks this request in the activity's result callback.
     */
    private void requestSmsPermission() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
            String[] smsPermission = {Manifest.permission.RECEIVE_SMS};
            ActivityCompat.requestPermissions((Activity) context, smsPermission, 1);
        }
    }

    /**
     * Change-mobile dialog for a signed-in user. It shows the current number from
     * ProfileViewEditActivity.oldMobile and takes a new number and the password. Send validates
     * and then calls insertUpdate, while Resend calls insertUpdate without checking again. Verify
     * needs a connection and a code before calling verifyChangeMobileOTP. The dialog replaces the
     * static etOtpFromMobile and the shared alert field.
     */
    public void checkChangeMobileDialog() {
        final TextView tvResend, tvTittleChnMob;
        View view = View.inflate(context, R.layout.custom_change_mobile, null);
        tvTittleChnMob = (TextView) view.findViewById(R.id.tv_tittleChnMob);
        tvOldMobNo = (TextView) view.findViewById(R.id.tvOldMobNo);
        tvResend = (TextView) view.findViewById(R.id.tvMobResendOTPCNG);
        btnSendOtpCNG = (Button) view.findViewById(R.id.btnSendOtpCNG);
        Button btnMobileOtpVerify = (Button) view.findViewById(R.id.btnMobileOtpVerifyCNG);
        etNewMobNo = (MaterialEditText) view.findViewById(R.id.etNewMobNo);
        etPasswordCNG = (MaterialEditText) view.findViewById(R.id.etPasswordCNG);
        LinearLayout llNewMobNo = (LinearLayout) view.findViewById(R.id.llNewMobNo);
        llMobileOTPCNG = (LinearLayout) view.findViewById(R.id.llMobileOTPCNG);
        llMobileVerifyCNG = (LinearLayout) view.findViewById(R.id.llMobileVerifyCNG);
        LinearLayout llPassAndOtp = (LinearLayout) view.findViewById(R.id.llPassAndOtp);
        etOtpFromMobile = (MaterialEditText) view.findViewById(R.id.etOtpFromMobileCNG);
        ibClose = (ImageButton) view.findViewById(R.id.ibClose);

        // The old number is read from a static field of ProfileViewEditActivity, so that screen
        // must have set it before this dialog opens.
        tvOldMobNo.setText(ProfileViewEditActivity.oldMobile);

        alert = new AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);
        requestSmsPermission();
        btnSendOtpCNG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent unless the new number is present and valid and a password is
                // entered.
                if (checkValidationChangeMobile()) {
                    insertUpdate();
                }
            }
        });

        btnMobileOtpVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ConnectivityReceiver.isConnected()) {
                    if (!etOtpFromMobile.getText().toString().isEmpty()) {
                        verifyChangeMobileOTP();
                    } else {
                        etOtpFromMobile.setError(context.getString(R.string.msg_entMobOTP));
                    }
                } else {
                    AlertDialogManager.showDialog(context,
                            context.getString(R.string.intr_connection),
                            context.getString(R.string.intr_dissconnect));
                }
            }
        });

        tvResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resend skips validation and sends the same fields again, including the password
                // that a successful send hid from view.
                insertUpdate();
            }
        });

        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
        alert.show();

    }

    /**
     * Sends the old number, new number and password to UserEditMobileChangeProfile with the token.
     * On "Otp Send On Mobile" it disables Send, shows the OTP and verify sections, locks the new
     * number, hides the password field and confirms. A token mismatch forces a new login, the
     * listed errors show messages, and any other reply shows the generic error.
     */
    private void insertUpdate() {
        try {
            com.welrevia.levelone.model.registration.Response response = new com.welrevia.levelone.model.registration.Response();
            response.setOldmobile(tvOldMobNo.getText().toString());
            response.setMobileNo(etNewMobNo.getText().toString());
            response.setPassword(etPasswordCNG.getText().toString());
            // The old number is also sent as the username.
            response.setUsername(tvOldMobNo.getText().toString());

            String token = session.getUserDetails();
            MResult mResult = new MResult();
            mResult.setBody(response);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            Call<MResult> call = RetroFitClient.getClient().create(RegistrationAPI.class)
                    .UserEditMobileChangeProfile(token, mResult);
            call.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> callResponse) {
                    if (Dialog.isShowing())
                        Dialog.dismiss();

                    try {
                        switch (callResponse.body().getResponse()) {

                            case "Not Authenticate": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msgNotAutonticate));
                                break;
                            }
                            case "Old Mobile Not Exists": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msgOldEmailNoteXIST));
                                break;
                            }
                            case "Mobile No Already Exist": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msg_MobileNumberAlreadyRegisteredWithUs));
                                break;
                            }
                            case "Otp Send On Mobile": {
                                // The new number is locked so that the code is checked against the
                                // same number it was sent to.
                                btnSendOtpCNG.setEnabled(false);
                                llMobileOTPCNG.setVisibility(View.VISIBLE);
                                llMobileVerifyCNG.setVisibility(View.VISIBLE);

                                etNewMobNo.setEnabled(false);
                                // The field is only hidden, so its text stays and a later Resend
                                // still sends it.
                                etPasswordCNG.setVisibility(View.GONE);
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msg_MobOTPsendSuccess));
                                break;
                            }
                            case "Token not matches please re-login": {
                                // This endpoint reports an expired session as "Token not matches";
                                // the registration steps use "session not matches" instead.
                                final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();
                                alertDialog.setTitle(context.getString(R.string.dialog_title));
                                alertDialog.setMessage(context.getString(R.string.msg_sessionnotmatchespleaserelogin));
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                alertDialog.dismiss();
                                                try {
                                                    Intent main = new Intent(context, Class.forName("com.prirolix.login.LoginActivity"));
                                                    context.startActivity(main);
                                                    ((Activity) context).finish();
                                                } catch (ClassNotFoundException e) {
                                                    e.printStackTrace();
                                                }
                                                ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                            }
                                        });
                                alertDialog.show();
                                break;
                            }
                            case "Something Went Wrong": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msgSomethingWentWrong));
                                break;
                            }
                            default: {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msgSomethingWentWrong));
                                break;
                            }
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(context,
                                context.getString(R.string.dialog_title),
                                context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception exception) {
            AlertDialogManager.showDialog(context,
                    context.getString(R.string.dialog_title),
                    context.getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Checks the code against the new number in the field, with the token. On success it closes
     * the change dialog, writes the number to MobileNewForDisplayUpdate and EditProfile's mobile
     * label, saves it under UserLId and confirms. Other replies, compared ignoring case, show
     * expired, wrong-code or invalid-number messages, or the generic error.
     */
    private void verifyChangeMobileOTP() {
        try {
            MOTP mobileOTP = new MOTP();
            String token = session.getUserDetails();
            // The field was locked after the send, so it still holds the number the code was sent
            // to.
            mobileOTP.setMobileno(etNewMobNo.getText().toString());
            mobileOTP.setMobileotp(etOtpFromMobile.getText().toString());

            MResult mResult = new MResult();
            mResult.setBody(mobileOTP);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            Call<MResult> verifyMobileOTPCall = RetroFitClient.getClient().create(RegistrationAPI.class)
                    .verifyChangeMobileNo(token, mResult);
            verifyMobileOTPCall.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> response) {
                    if (Dialog.isShowing())
                        Dialog.dismiss();
                    try {
                        if (response.body().getResponse().equalsIgnoreCase("Mobile Verified Thank You")) {
                            // Closed first, so the confirmation below appears over the profile
                            // screen.
                            alert.dismiss();
                            llMobileOTPCNG.setVisibility(View.VISIBLE);
                            MobileNewForDisplayUpdate = etNewMobNo.getText().toString();
                            // tvMobileNumPrf is a static view of EditProfile. If it is null, the
                            // catch shows the exception dialog after alert was already closed.
                            EditProfile.tvMobileNumPrf.setText(MobileNewForDisplayUpdate);
                            // Saved without selecting a preference file first, unlike the other
                            // writes here.
                            SharedPrefSingleton.setSharedPreferencesValue("UserLId", EditProfile.tvMobileNumPrf.getText().toString());
                            AlertDialogManager.showDialog(context,
                                    context.getString(R.string.dialog_title),
                                    context.getString(R.string.msg_MobNoVrfySuccess));

                        } else if (response.body().getResponse().equalsIgnoreCase("mobile otp expired regenerate otp")) {
                            AlertDialogManager.showDialog(context,
                                    context.getString(R.string.dialog_title),
                                    context.getString(R.string.msg_MobileOTPExpiredRegenerateOTP));
                        } else if (response.body().getResponse().equalsIgnoreCase("Otp Does Not Match")) {
                            AlertDialogManager.showDialog(context,
                                    context.getString(R.string.dialog_title),
                                    context.getString(R.string.msg_OTPDoesNotMatch));
                        } else if (response.body().getResponse().equalsIgnoreCase("Invalid Mobile Number")) {
                            AlertDialogManager.showDialog(context,
                                    context.getString(R.string.dialog_title),
                                    context.getString(R.string.msg_InvalidMobileNumber));
                        } else {
                            AlertDialogManager.showDialog(context,
                                    context.getString(R.string.dialog_title),
                                    context.getString(R.string.msgSomethingWentWrong));
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(context,
                                context.getString(R.string.dialog_title),
                                context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception exception) {
            AlertDialogManager.showDialog(context,
                    context.getString(R.string.dialog_title),
                    context.getString(R.string.msg_exception_msg));
        }
    }


    /**
     * Change-email dialog. It shows the current address and the mobile number used as username,
     * both from ProfileViewEditActivity. Send runs three checks in order: required fields, address
     * format, then domain. Passing all three calls insertUpdateEmail directly. Failing only the
     * domain check opens displayEmailInstructionPopup, which can still send after the user
     * confirms. Failing either earlier check stops with the field's error.
     */
    public void checkChangeEmailDialog() {
        final TextView tvResend, tvMsg, tvOldEmailDisp;
        View view = View.inflate(context, R.layout.custom_change_email, null);
        tv_tittleChnEmail = (TextView) view.findViewById(R.id.tv_tittleChnEmail);
        tvOldEmailDisp = (TextView) view.findViewById(R.id.tvOldEmailDisp);
        tvOldEmail = (TextView) view.findViewById(R.id.tvOldEmail);
        tvMsg = (TextView) view.findViewById(R.id.tvEmailMsgCNG);
        tvResend = (TextView) view.findViewById(R.id.tvEmailResendOTPCNG);
        tvOldMobNoAsUserNm = (TextView) view.findViewById(R.id.tvOldMobNoAsUserNm);
        btnSendOtpCNGEmail = (Button) view.findViewById(R.id.btnSendOtpCNGEmail);
        Button btnEmailOtpVerifyCNG = (Button) view.findViewById(R.id.btnEmailOtpVerifyCNG);
        etNewEmailId = (MaterialEditText) view.findViewById(R.id.etNewEmailId);
        etPasswordCNGEmail = (MaterialEditText) view.findViewById(R.id.etPasswordCNGEmail);
        etOtpFromEmailCNG = (MaterialEditText) view.findViewById(R.id.etOtpFromEmailCNG);
        LinearLayout llOldEmailDisp = (LinearLayout) view.findViewById(R.id.llOldEmailDisp);
        LinearLayout llNewEmailId = (LinearLayout) view.findViewById(R.id.llNewEmailId);
        LinearLayout llPassAndOtpEmail = (LinearLayout) view.findViewById(R.id.llPassAndOtpEmail);
        llEmailOTPCNG = (LinearLayout) view.findViewById(R.id.llEmailOTPCNG);
        llEmailVerifyCNG = (LinearLayout) view.findViewById(R.id.llEmailVerifyCNG);
        ibClose = (ImageButton) view.findViewById(R.id.ibClose);

        // Both values come from static fields of ProfileViewEditActivity, and insertUpdateEmail
        // later reads them back from these labels.
        tvOldEmail.setText(ProfileViewEditActivity.oldEmail);
        tvOldMobNoAsUserNm.setText(ProfileViewEditActivity.oldMobile);
        alert = new AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);

        btnSendOtpCNGEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The numbered Log.e calls only trace which check was reached.
                if (checkEmailExist()) {
                    Log.e("1111", "1111");
                    if (checkValidEmail()) {
                        Log.e("2222", "2222");
                        if (checkValidEmailDomain()) {
                            Log.e("3333", "3333");
                            insertUpdateEmail();
                        } else {
                            Log.e("4444", "4444");
                            // A domain failure does not block the change. It passes the typed
                            // address to a popup that asks the user to confirm it.
                            displayEmailInstructionPopup(etNewEmailId.getText().toString());
                        }
                    }
                }
            }
        });

        btnEmailOtpVerifyCNG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ConnectivityReceiver.isConnected()) {
                    // An empty code sets an error on the field and sends nothing.
                    if (!etOtpFromEmailCNG.getText().toString().isEmpty()) {
                        verifyChangeEmailId();
                    } else {
                        etOtpFromEmailCNG.setError(context.getString(R.string.msg_entMobOTP));
                    }
                } else {
                    AlertDialogManager.showDialog(context,
                            context.getString(R.string.intr_connection),
                            context.getString(R.string.intr_dissconnect));
                }
            }
        });

        tvResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resend calls the same change request again with the current fields, without
                // checking them first.
                insertUpdateEmail();
            }
        });

        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
        alert.show();
    }

    /**
     * A non-cancelable popup that shows the entered address. Continue starts disabled and follows
     * the checkbox, so the user must tick it before the change request is sent. The local alert
     * hides the field, so the change dialog stays in the shared reference while this popup is
     * open.
     */
    private void displayEmailInstructionPopup(String email) {
        View view = View.inflate(context, R.layout.email_popup_layout, null);
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);
        TextView tvEmailId = (TextView) view.findViewById(R.id.tvEmail);
        Button btnContinue = (Button) view.findViewById(R.id.btnContinue);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        // Disabled until the checkbox is ticked, so Continue cannot be pressed without confirming.
        btnContinue.setEnabled(false);
        final CheckBox chkConfirm = (CheckBox) view.findViewById(R.id.chkConfirm);
        tvEmailId.setText(email);

        chkConfirm.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Reads the box's state instead of the b parameter; both give the same value, so
                // unticking disables Continue again.
                if (chkConfirm.isChecked()) {
                    btnContinue.setEnabled(true);
                } else {
                    btnContinue.setEnabled(false);
                }
            }
        });

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup closes before the request, and the change dialog behind it receives
                // the result.
                alert.dismiss();
                insertUpdateEmail();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
        // Setting windowAnimations before show() applies R.style.DialogAnimation to this popup's
        // enter and exit.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.show();

    }

    /**
     * Sends the old address, new address, password, and the mobile number as username to
     * UserEditEmailChangeProfile with the token. On "Otp Send On Email" it disables Send, shows
     * the OTP and verify sections, locks the address, hides the password and saves the new address
     * under EMAIL_ID. A token mismatch forces a new login, and any reply not listed shows the
     * generic error.
     */
    private void insertUpdateEmail() {
        try {
            String token = session.getUserDetails();
            com.welrevia.levelone.model.registration.Response response = new com.welrevia.levelone.model.registration.Response();

            // All four values are read from the dialog's labels and fields at send time, so a
            // Resend sends whatever they hold then.
            response.setOldemail(tvOldEmail.getText().toString());
            response.setEmail(etNewEmailId.getText().toString());
            response.setPassword(etPasswordCNGEmail.getText().toString());
            response.setUsername(tvOldMobNoAsUserNm.getText().toString());

            MResult mResult = new MResult();
            mResult.setBody(response);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            Call<MResult> call = RetroFitClient.getClient().create(RegistrationAPI.class)
                    .UserEditEmailChangeProfile(token, mResult);
            call.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> callResponse) {
                    if (Dialog.isShowing())
                        Dialog.dismiss();

                    try {
                        switch (callResponse.body().getResponse()) {
                            case "Not Authenticate": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msgEmailNotAutonticate));
                                break;
                            }
                            case "Old Email Not Exists": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msgWrongOldEmailId));
                                break;
                            }
                            case "Email Already Exist": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msg_EmailIdAlreadyRegisteredWithUs));
                                break;
                            }
                            case "Otp Send On Email": {
                                // Send is disabled and the address locked, so the code is checked
                                // against the address it was sent to.
                                btnSendOtpCNGEmail.setEnabled(false);
                                llEmailOTPCNG.setVisibility(View.VISIBLE);
                                llEmailVerifyCNG.setVisibility(View.VISIBLE);
                                tv_tittleChnEmail.setText(context.getString(R.string.check_Mob_dialog));
                                etNewEmailId.setEnabled(false);
                                etPasswordCNGEmail.setVisibility(View.GONE);
                                SharedPrefSingleton.initSharedPreferences(context, "OTP_VERIFY");
                                // The file is selected before writing, so the new address goes
                                // into "OTP_VERIFY".
                                SharedPrefSingleton.setSharedPreferencesValue("EMAIL_ID", etNewEmailId.getText().toString());
                                break;
                            }

                            case "Token not matches please re-login": {
                                final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();
                                alertDialog.setTitle(context.getString(R.string.dialog_title));
                                alertDialog.setMessage(context.getString(R.string.msg_sessionnotmatchespleaserelogin));
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                alertDialog.dismiss();
                                                try {
                                                    Intent main = new Intent(context, Class.forName("com.prirolix.login.LoginActivity"));
                                                    context.startActivity(main);
                                                    ((Activity) context).finish();
                                                } catch (ClassNotFoundException e) {
                                                    e.printStackTrace();
                                                }
                                                ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                            }
                                        });
                                alertDialog.show();
                                break;
                            }
                            default: {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msgSomethingWentWrong));
                                break;
                            }
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(context,
                                context.getString(R.string.dialog_title),
                                context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception exception) {
            AlertDialogManager.showDialog(context,
                    context.getString(R.string.dialog_title),
                    context.getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Checks the code for the new address, with the token. On success it closes the change dialog,
     * writes the address into EditProfile's static e-mail label and shows a confirmation whose OK
     * opens EditProfile with no transition. Other replies, compared ignoring case, get their own
     * messages, a token mismatch forces a new login, and the rest show the generic error.
     */
    private void verifyChangeEmailId() {
        try {
            MOTP emailOTP = new MOTP();
            String token = session.getUserDetails();

            // The address comes from the field that was locked after the send, so it matches the
            // address the code was sent to.
            emailOTP.setEmail(etNewEmailId.getText().toString());
            emailOTP.setEmailotp(etOtpFromEmailCNG.getText().toString());

            MResult mResult = new MResult();
            mResult.setBody(emailOTP);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            Call<MResult> resendCall = RetroFitClient.getClient().create(RegistrationAPI.class)
                    .verifyChangeEmailId(token, mResult);
            resendCall.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> response) {
                    if (Dialog.isShowing())
                        Dialog.dismiss();

                    try {
                        if (response.body().getResponse().equalsIgnoreCase("Email Verified Thank You")) {
                            alert.dismiss();
                            llEmailOTPCNG.setVisibility(View.VISIBLE);
                            emailNewForDisplayUpdate = etNewEmailId.getText().toString();
                            // tvEmailPrf is a static view of EditProfile; if it is null, the catch
                            // shows the exception dialog after alert was closed.
                            EditProfile.tvEmailPrf.setText(emailNewForDisplayUpdate);
                            final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();
                            alertDialog.setTitle(context.getString(R.string.dialog_title));
                            alertDialog.setMessage(context.getString(R.string.msg_EmailVrfySuccess));
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            alertDialog.dismiss();
                                            Intent intent = new Intent(context, EditProfile.class);
                                            context.startActivity(intent);
                                            ((Activity) context).overridePendingTransition(0, 0);
                                        }
                                    });
                            alertDialog.show();


                        } else if (response.body().getResponse().equalsIgnoreCase("Email otp expired regenerate otp")) {
                            AlertDialogManager.showDialog(context,
                                    context.getString(R.string.dialog_title),
                                    context.getString(R.string.msg_EmailOTPExpiredRegenerateOTP));
                        } else if (response.body().getResponse().equalsIgnoreCase("Otp Does Not Match")) {
                            AlertDialogManager.showDialog(context,
                                    context.getString(R.string.dialog_title),
                                    context.getString(R.string.msg_OTPDoesNotMatch));
                        } else if (response.body().getResponse().equalsIgnoreCase("Invalid Email")) {
                            AlertDialogManager.showDialog(context,
                                    context.getString(R.string.dialog_title),
                                    context.getString(R.string.invld_EmailId));
                        } else if (response.body().getResponse().equalsIgnoreCase("Invalid Otp Or Email")) {
                            AlertDialogManager.showDialog(context,
                                    context.getString(R.string.dialog_title),
                                    context.getString(R.string.msg_InvalidOtpAndEmail));
                        } else if (response.body().getResponse().equalsIgnoreCase("Json Key Error")) {
                            AlertDialogManager.showDialog(context,
                                    context.getString(R.string.dialog_title),
                                    context.getString(R.string.msgSomethingWentWrong));

                        } else if (response.body().getResponse().equalsIgnoreCase("Token not matches please re-login")) {
                            // Unlike the registration steps, this endpoint signals an expired
                            // token as a reply here, and it leads to the same login redirect.
                            final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();
                            alertDialog.setTitle(context.getString(R.string.dialog_title));
                            alertDialog.setMessage(context.getString(R.string.msg_sessionnotmatchespleaserelogin));
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            alertDialog.dismiss();
                                            try {
                                                Intent main = new Intent(context, Class.forName("com.prirolix.login.LoginActivity"));
                                                context.startActivity(main);
                                                ((Activity) context).finish();
                                            } catch (ClassNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                            ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                        }
                                    });
                            alertDialog.show();
                        } else {
                            AlertDialogManager.showDialog(context,
                                    context.getString(R.string.dialog_title),
                                    context.getString(R.string.msgSomethingWentWrong));
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(context,
                                context.getString(R.string.dialog_title),
                                context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception exception) {
            AlertDialogManager.showDialog(context,
                    context.getString(R.string.dialog_title),
                    context.getString(R.string.msg_exception_msg));
        }
    }


    /**
     * Password-change dialog. Submit validates the three fields and refuses a new password equal
     * to the old one, putting the error on the new field; otherwise it calls insertUpdatePassword.
     * Only the close icon or a successful change closes the dialog.
     */
    public void checkChangePasswordDialog() {
        final TextView tvTittleChnPassword;
        View view = View.inflate(context, R.layout.custom_change_password, null);
        LinearLayout llChangePassword = (LinearLayout) view.findViewById(R.id.llChangePassword);
        tvTittleChnPassword = (TextView) view.findViewById(R.id.tv_tittleChnPassword);
        etOldPassword = (MaterialEditText) view.findViewById(R.id.etOldPassword);
        etNewPassword = (MaterialEditText) view.findViewById(R.id.etNewPassword);
        etNewConfPassword = (MaterialEditText) view.findViewById(R.id.etNewConfPassword);
        Button btnSubmitChangePswd = (Button) view.findViewById(R.id.btnSubmitChangePswd);
        ibClose = (ImageButton) view.findViewById(R.id.ibClose);

        alert = new AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);

        btnSubmitChangePswd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkValidation()) {
                    // The comparison is exact, so old "abc" and new "ABC" count as different and
                    // are sent.
                    if (etOldPassword.getText().toString().equals(etNewPassword.getText().toString())) {
                        // The error is a fixed Marathi literal, not a string resource, so it does
                        // not follow the app's locale.
                        etNewPassword.setError("नवीन पासवर्ड आणि पूर्वीचा पासवर्ड सारखा नसावा");
                    } else {
                        insertUpdatePassword();
                    }
                }
            }
        });

        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
        alert.show();

    }

    /**
     * Posts the old, new and confirmation passwords with the token to
     * UserEditPasswordChangeProfile. Success closes the dialog and confirms. A wrong old password
     * or a mismatch shows a message, a session mismatch forces a new login, and any other reply
     * shows the generic error.
     */
    private void insertUpdatePassword() {
        try {
            com.welrevia.levelone.model.registration.Response response = new com.welrevia.levelone.model.registration.Response();
            // All three values are sent as typed; the server checks the confirmation again.
            response.setOldpassword(etOldPassword.getText().toString());
            response.setNewpassword(etNewPassword.getText().toString());
            response.setConfirmpassword(etNewConfPassword.getText().toString());

            String token = session.getUserDetails();
            MResult mResult = new MResult();
            mResult.setBody(response);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            Call<MResult> call = RetroFitClient.getClient().create(RegistrationAPI.class)
                    .UserEditPasswordChangeProfile(token, mResult);
            call.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> callResponse) {
                    if (Dialog.isShowing())
                        Dialog.dismiss();

                    try {
                        switch (callResponse.body().getResponse()) {
                            // The server text must include the trailing period to match this case.
                            case "Wrong Old Password.": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msgOldPasswordWrong));
                                break;
                            }

                            case "Password did not Match": {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.err_PwdNotMatch));
                                break;
                            }
                            case "session not matches please re-login": {
                                final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();
                                alertDialog.setTitle(context.getString(R.string.dialog_title));
                                alertDialog.setMessage(context.getString(R.string.msg_sessionnotmatchespleaserelogin));
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                alertDialog.dismiss();
                                                try {
                                                    Intent main = new Intent(context, Class.forName("com.prirolix.login.LoginActivity"));
                                                    context.startActivity(main);
                                                    ((Activity) context).finish();
                                                } catch (ClassNotFoundException e) {
                                                    e.printStackTrace();
                                                }
                                                ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                            }
                                        });
                                alertDialog.show();
                                break;
                            }
                            case "Password Changed Successfully": {
                                // Only success closes the change dialog, so after an error the
                                // fields stay filled for another try.
                                alert.dismiss();
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msgPasswordChangedSuccess));
                                break;
                            }
                            default: {
                                AlertDialogManager.showDialog(context,
                                        context.getString(R.string.dialog_title),
                                        context.getString(R.string.msgSomethingWentWrong));
                                break;
                            }
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(context,
                                context.getString(R.string.dialog_title),
                                context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception exception) {
            AlertDialogManager.showDialog(context,
                    context.getString(R.string.dialog_title),
                    context.getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Checks, in order, that the old password is present, the new password is valid, the
     * confirmation is present and the confirmation matches. The first failure focuses its field
     * and returns false, and the later checks are skipped.
     */
    private boolean checkValidation() {
        boolean ret = true;

        if (!Validation.hasText(etOldPassword, context.getString(R.string.msgOldPasswordReq))) {
            etOldPassword.requestFocus();
            ret = false;
            return ret;
        } else if (!Validation.isValidPassword(etNewPassword, true, context)) {
            etNewPassword.requestFocus();
            ret = false;
            return ret;
        } else if (!Validation.hasText(etNewConfPassword, context.getString(R.string.ent_conf_pwd))) {
            etNewConfPassword.requestFocus();
            ret = false;
            return ret;
        } else if (!Validation.isPasswordMatching(etNewPassword, etNewConfPassword, context)) {
            etNewConfPassword.requestFocus();
            ret = false;
            return ret;
        } else {
            ret = true;
            return ret;
        }
    }

    /**
     * The same first-failure pattern for the new number, which must be present and then valid, and
     * for the password. Each failure focuses the field that failed.
     */
    private boolean checkValidationChangeMobile() {
        boolean ret = true;

        if (!Validation.hasText(etNewMobNo, context.getString(R.string.ent_mobNo))) {
            etNewMobNo.requestFocus();
            ret = false;
            return ret;
        } else if (!Validation.isValidMoNo(etNewMobNo, true, context)) {
            etNewMobNo.requestFocus();
            ret = false;
            return ret;
        } else if (!Validation.hasText(etPasswordCNG, context.getString(R.string.ent_pwd))) {
            etPasswordCNG.requestFocus();
            ret = false;
            return ret;
        } else {
            ret = true;
            return ret;
        }
    }

    /**
     * Checks only that the new address and password fields are non-empty, and focuses the first
     * empty one.
     */
    private boolean checkEmailExist() {
        boolean ret = true;

        if (!Validation.hasText(etNewEmailId, context.getString(R.string.ent_emailId))) {
            etNewEmailId.requestFocus();
            ret = false;
            return ret;
        } else if (!Validation.hasText(etPasswordCNGEmail, context.getString(R.string.ent_pwd))) {
            etPasswordCNGEmail.requestFocus();
            ret = false;
            return ret;
        } else {
            ret = true;
            return ret;
        }
    }

    /**
     * Returns false and focuses the field when Validation.isValidEmail rejects the address. It
     * runs only after checkEmailExist has passed.
     */
    private boolean checkValidEmail() {
        boolean ret = true;
        if (!Validation.isValidEmail(etNewEmailId, true, context)) {
            ret = false;
            etNewEmailId.requestFocus();
        }
        return ret;
    }

    /**
     * A false result does not stop the change. The caller sends the user to the confirmation popup
     * instead of sending straight away.
     */
    private boolean checkValidEmailDomain() {
        boolean ret = true;
        if (!Validation.isValidEmailWithDomain(etNewEmailId, true, context)) {
            ret = false;
            etNewEmailId.requestFocus();
        }
        return ret;
    }

}
