/*
 * Builds the app's modal dialogs for a four-step profile registration, for mobile and email
 * verification by one-time code, and for changing a signed-in user's mobile, email and password,
 * and sends each step to the server through Retrofit. A dialog method inflates a layout, binds its
 * views (many into instance fields), wires click listeners and shows the dialog. A listener then
 * calls a private request method that reads those fields or SharedPrefSingleton values, wraps them
 * in an MResult, shows a blocking progress dialog and enqueues a RegistrationAPI call. The
 * callback matches the server's reply text to update views, store values or show a message. Bound
 * views live in fields shared across the instance, so a request method must run after the dialog
 * method that binds its fields, and a late reply acts on whichever dialog was bound last.
 */
package com.belberex.common.utilities;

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
import android.support.annotation.NonNull;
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

import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.activities.ProfileViewEditActivity;
import com.belberex.leveltwo.activities.registration.EditProfile;
import com.belberex.leveltwo.activities.registration.EmailOTP;
import com.belberex.leveltwo.activities.registration.ForgotPassword;
import com.belberex.leveltwo.fragments.BasicDetailsFragment;
import com.belberex.leveltwo.fragments.EducationDetailsFragment;
import com.belberex.leveltwo.fragments.ServiceDetailsFragment;
import com.belberex.leveltwo.interfaces.ActivityToFragment;
import com.belberex.leveltwo.interfaces.api.RegistrationAPI;
import com.belberex.leveltwo.registration.MOTP;
import com.belberex.leveltwo.registration.MProfileDetail;
import com.belberex.leveltwo.registration.MResult;
import com.belberex.leveltwo.registration.MTraineeRegistration;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance keeps one Context for its lifetime and reuses its view fields across dialogs.
 * Several paths cast that context to Activity, so callers pass the hosting Activity.
 */
public class AllDialogs {
    /**
     * Holds the new mobile number after verifyChangeMobileOTP succeeds. It is static, so the value
     * is shared by every instance and outlives the one that set it.
     */
    private static String MobileNewForDisplayUpdate;
    /**
     * Holds the new email address after verifyChangeEmailId succeeds. It is static, like the
     * mobile counterpart, and shared by every instance.
     */
    private static String emailNewForDisplayUpdate;
    /**
     * Set by ForgotPassword when an OTP is sent to the mobile for a password reset.
     */
    public static boolean forgotPasswordOtpSent;

    /**
     * Used to inflate layouts, build dialogs, read string resources and start activities. The
     * casts to Activity and ActivityToFragment on several paths need the host Activity here, not
     * an application context.
     */
    private final Context context;
    /**
     * Only disableAll is called on this instance, to lock a registration section once the server
     * accepts it. The field checks further down call Validation's static methods instead.
     */
    private final Validation validation;
    /**
     * Supplies the user id sent with profile, logout and change requests, and clears the stored
     * login in the logout paths.
     */
    private final SessionManager session;
    /**
     * Bound by the mobile, change-mobile, change-email, change-password and email-verify dialog
     * methods. The request methods read their text, so each stays null until its dialog method has
     * run on this same instance.
     */
    private MaterialEditText etMobileNo, etOldPassword, etNewPassword, etNewConfPassword,
            etOtpFromEmail, etPasswordCNG, etNewMobNo,
            etNewEmailId, etPasswordCNGEmail, etOtpFromEmailCNG;
    /**
     * The old email and old mobile views are shown read-only and their text is sent back as the
     * old values and the username. tvTitle and tv_tittleChnEmail are retitled once a code is sent.
     */
    private TextView tvOldEmail, tvOldMobNo, tvOldMobNoAsUserNm, tvTitle, tv_tittleChnEmail;
    /**
     * Static and bound by both checkMobileDialog and checkChangeMobileDialog, so the dialog opened
     * last, in any instance, owns it. verifyMobileOTP and verifyChangeMobileOTP both read the
     * typed code from this field.
     */
    public static MaterialEditText etOtpFromMobile;
    /**
     * The main dialog most recently built by this instance. Success callbacks dismiss or cancel it
     * through this field, so if another dialog is opened before a reply arrives, the reply closes
     * the newer one.
     */
    private AlertDialog alert;
    /**
     * Send buttons of the verification and change dialogs. Callbacks disable them once the server
     * reports a code was sent, so a second request has to go through Change or Resend.
     */
    private Button btnSendOTP, btnSendOtpCNG, btnSendOtpCNGEmail;
    /**
     * Close button of whichever dialog was built last. Each dialog method rebinds it and attaches
     * its own close listener.
     */
    private ImageButton ibClose;
    /**
     * Rows that start hidden in the layouts and are revealed by the callbacks once a code has been
     * sent, exposing the code entry and the verify button.
     */
    private LinearLayout llEmailOTP, llEmailVerify, llMobileOTP, llMobileChange, llMobileVerify,
            llMobileVerifyCNG, llMobileOTPCNG, llEmailVerifyCNG, llEmailOTPCNG;

    /**
     * Public static flag that callbacks set to false when the server reports a code sent to the
     * mobile. Nothing in this class sets it to true.
     */
    public static boolean mobileOtpPending = false;
    /**
     * Assigned from the context in each registration success branch. A context that does not
     * implement ActivityToFragment throws ClassCastException there, and the callback's catch turns
     * it into the generic error dialog.
     */
    private ActivityToFragment activityToFragment;

    /**
     * Creates the Validation helper and the SessionManager once for the given context. No dialog
     * is built until a display or check method is called.
     */
    public AllDialogs(Context context) {
        this.context = context;
        validation = new Validation();
        session = new SessionManager(context);
    }

    /**
     * Shows a read-only summary of step one from the REGISTRATION preferences. Edit only closes it
     * so the user can keep editing the form. OK closes it and submits through
     * insertPersonalDetails1. btnValidate and llRegistration1 are passed through so the success
     * callback can lock the form.
     */
    public void displayBasicDetailDialog(Button btnValidate, LinearLayout llRegistration1) {
        View view = View.inflate(context, R.layout.basic_detail_dialog, null);
        TextView tvSDistrict = view.findViewById(R.id.tvSDistrict);
        TextView tvSTaluka = view.findViewById(R.id.tvSTaluka);
        TextView tvSSchollIndNo = view.findViewById(R.id.tvSSchollIndNo);
        TextView tvSSchoolNm = view.findViewById(R.id.tvSSchoolNm);
        TextView tvSDesignation = view.findViewById(R.id.tvSDesignation);
        TextView tvEdit = view.findViewById(R.id.tvEdit);
        TextView tvOk = view.findViewById(R.id.tvOk);

        // Selects the REGISTRATION preferences file. The getSharedPreferencesValue calls that
        // follow read from the file selected here, with an empty string for any missing key.
        SharedPrefSingleton.initSharedPreferences(context, "REGISTRATION");
        tvSDistrict.setText(SharedPrefSingleton.getSharedPreferencesValue("District", ""));
        tvSTaluka.setText(SharedPrefSingleton.getSharedPreferencesValue("Taluka", ""));
        tvSSchollIndNo.setText(SharedPrefSingleton.getSharedPreferencesValue("SchlIndxNo", ""));
        tvSSchoolNm.setText(SharedPrefSingleton.getSharedPreferencesValue("SchlNm", ""));
        tvSDesignation.setText(SharedPrefSingleton.getSharedPreferencesValue("Designation", ""));

        // The dialog is not cancelable by Back or an outside touch, so it closes only through Edit
        // or OK.
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // The summary is dismissed first so it is gone before the request's progress
                // dialog appears.
                insertPersonalDetails1(btnValidate, llRegistration1);
            }
        });
        alert.show();
    }

    /**
     * Submits step one. Unlike the summary, it sends the stored District_Id and Taluka_Id rather
     * than the display names, and it turns the designation into a position code.
     */
    private void insertPersonalDetails1(Button btnValidate, LinearLayout llRegistration1) {
        try {
            MProfileDetail mProfileDetail = new MProfileDetail();
            SharedPrefSingleton.initSharedPreferences(context, "REGISTRATION");
            mProfileDetail.setDistrict(SharedPrefSingleton.getSharedPreferencesValue("District_Id", ""));
            mProfileDetail.setTaluka(SharedPrefSingleton.getSharedPreferencesValue("Taluka_Id", ""));
            mProfileDetail.setSchoolindex(SharedPrefSingleton.getSharedPreferencesValue("SchlIndxNo", ""));
            mProfileDetail.setSchoolname(SharedPrefSingleton.getSharedPreferencesValue("SchlNm", ""));
            // Position is sent as headmaster only when the stored designation equals the exact
            // label compared here. Any other value, including an empty one, is sent as teacher.
            mProfileDetail.setPosition(SharedPrefSingleton.getSharedPreferencesValue("Designation", "").equals("मुख्याध्यापक")
                    ? "headmaster" : "teacher");
            // All four registration steps send this same event value with their body.
            mProfileDetail.setEvent("stpper");

            // The session's user id goes as a separate argument of the API call, not inside the
            // body.
            String userId = session.getUserDetails();
            MResult mResult = new MResult();
            mResult.setBody(mProfileDetail);

            // Blocking, non-cancelable progress dialog. Both callback methods dismiss it before
            // handling the result, so the user cannot act on the form while the request is in
            // flight.
            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI service = RetroFitClient.getClient().create(RegistrationAPI.class);
            Call<MResult> callUpdate = service.updateUserProfile1(userId, mResult);
            // enqueue runs the request off the main thread. Retrofit delivers onResponse and
            // onFailure on the main thread on Android, which is why the callbacks can touch views
            // directly.
            callUpdate.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(@NonNull Call<MResult> call, @NonNull Response<MResult> response) {
                    // The isShowing guard skips the dismissal when the progress dialog is already
                    // gone.
                    if (Dialog.isShowing()) Dialog.dismiss();
                    try {
                        // Matches the server's reply text exactly and case-sensitively. A null
                        // body or a null reply throws inside the try and shows the exception
                        // dialog. A reply that matches no case shows nothing.
                        switch (response.body().getResponse()) {
                            case "Information added Successfully":
                                SharedPrefSingleton.initSharedPreferences(context, "REGISTRATION");
                                // STEP_FLAG stores the server's progress flag for the registration
                                // flow, in the REGISTRATION file selected on the line above.
                                SharedPrefSingleton.setSharedPreferencesValue("STEP_FLAG", response.body().getFlag());
                                // Locks the static district and taluka spinners of
                                // BasicDetailsFragment. If those static fields are null, this
                                // throws and the catch shows the exception dialog.
                                BasicDetailsFragment.spDistrict.setEnabled(false);
                                BasicDetailsFragment.spTaluka.setEnabled(false);
                                // Together with the next three steps, this hides the validate
                                // button, lets the host activity enable its continue button, and
                                // hands the section layout to disableAll, so the accepted step
                                // cannot be submitted again.
                                btnValidate.setVisibility(View.GONE);
                                activityToFragment = (ActivityToFragment) context;
                                activityToFragment.enableContinueButton(true);
                                validation.disableAll(llRegistration1);
                                break;
                            // On a session mismatch, a framework AlertDialog is shown whose OK
                            // leads to the login screen.
                            case "session not matches please re-login":
                                final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();
                                alertDialog.setTitle(context.getString(R.string.dialog_title));
                                alertDialog.setMessage(context.getString(R.string.msg_sessionnotmatchespleaserelogin));
                                alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                        try {
                                            // The login activity is looked up by class name at run
                                            // time. If it cannot be loaded, only the stack trace
                                            // is printed and the current screen stays open, but
                                            // the slide transition below is still applied.
                                            Intent intent = new Intent(context, Class.forName("com.prirolix.login.LoginActivity"));
                                            context.startActivity(intent);
                                            ((Activity) context).finish();
                                        } catch (ClassNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                        ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                    }
                                });
                                alertDialog.show();
                                break;
                            // Position errors from the server, such as an unknown or full
                            // position, are each mapped to a localized message. An invalid
                            // position reuses the select-position message.
                            case "Select Proper Position":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSlePropPos));
                                break;
                            case "already postion full for headmaster":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgAlrdyPosFlHeadmstr));
                                break;
                            case "already postion full for teacher":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgAlrdyPosFlTeacher));
                                break;
                            case "invalid postion":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSlePropPos));
                                break;
                            // The three generic server errors that follow all show the same
                            // something-went-wrong message.
                            case "provided data is incorrect":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                                break;
                            case "Something Went Wrong":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                                break;
                            case "json key error":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                                break;
                        }
                    } catch (Exception e) {
                        // Reached for a null body, a null reply, or a failing cast or static view
                        // access in the success branch.
                        Log.e("AllDialogs.java :", e.getMessage());
                        AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MResult> call, @NonNull Throwable t) {
                    // Network or conversion failure: the dialog is dismissed without the isShowing
                    // guard, and a short error toast asks the user to try again.
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            // Catches failures while building and enqueuing the request, for example in the API
            // client setup, and shows the generic exception dialog.
            Log.e("AllDialogs.java :", e.getMessage());
            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Same summary-then-submit pattern as step one, for personal and bank details. OK submits
     * through insertPersonalDetails2, and Edit only closes the summary.
     */
    public void displayPersonalDetailDialog(Button btnValidate, LinearLayout llRegistration2) {
        View view = View.inflate(context, R.layout.personal_detail_dialog, null);
        TextView tvSAdhaarNo = view.findViewById(R.id.tvSAdhaarNo);
        TextView tvSGender = view.findViewById(R.id.tvSGender);
        TextView tvSBOD = view.findViewById(R.id.tvSBOD);
        TextView tvSAddress = view.findViewById(R.id.tvSAddress);
        TextView tvSBankName = view.findViewById(R.id.tvSBankName);
        TextView tvSIFSCCode = view.findViewById(R.id.tvSIFSCCode);
        TextView tvSAccNum = view.findViewById(R.id.tvSAccNum);
        TextView tvEdit = view.findViewById(R.id.tvEdit);
        TextView tvOk = view.findViewById(R.id.tvOk);

        SharedPrefSingleton.initSharedPreferences(context, "REGISTRATION");
        tvSAdhaarNo.setText(SharedPrefSingleton.getSharedPreferencesValue("AdhaarNo", ""));
        tvSGender.setText(SharedPrefSingleton.getSharedPreferencesValue("Gender", ""));
        // The summary shows the DOB key, while insertPersonalDetails2 sends the separate DOBTOSHOW
        // key.
        tvSBOD.setText(SharedPrefSingleton.getSharedPreferencesValue("DOB", ""));
        tvSAddress.setText(SharedPrefSingleton.getSharedPreferencesValue("Address", ""));
        tvSBankName.setText(SharedPrefSingleton.getSharedPreferencesValue("BankName", ""));
        tvSIFSCCode.setText(SharedPrefSingleton.getSharedPreferencesValue("IFSCCode", ""));
        tvSAccNum.setText(SharedPrefSingleton.getSharedPreferencesValue("AccNo", ""));

        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                insertPersonalDetails2(btnValidate, llRegistration2);
            }
        });
        alert.show();
    }

    /**
     * Submits step two: Aadhaar number, gender, date of birth, address and bank details from the
     * REGISTRATION file, under the session user id.
     */
    private void insertPersonalDetails2(Button btnValidate, LinearLayout llRegistration2) {
        try {
            MProfileDetail mProfileDetail = new MProfileDetail();
            SharedPrefSingleton.initSharedPreferences(context, "REGISTRATION");

            // Spaces are stripped from the Aadhaar number, so a stored "1234 5678 9012" is sent as
            // "123456789012".
            mProfileDetail.setAadharno(SharedPrefSingleton.getSharedPreferencesValue("AdhaarNo", "").replace(" ", ""));
            // Gender is sent as male only when the stored label equals the localized male string.
            // Anything else, including an empty value, is sent as female.
            mProfileDetail.setGender(SharedPrefSingleton.getSharedPreferencesValue("Gender", "").equals(context.getString(R.string.male)) ? "male" : "female");
            // The date goes out as stored under DOBTOSHOW, with no reformatting here.
            mProfileDetail.setDateofbirth(SharedPrefSingleton.getSharedPreferencesValue("DOBTOSHOW", ""));
            mProfileDetail.setAddress(SharedPrefSingleton.getSharedPreferencesValue("Address", ""));
            mProfileDetail.setBankname(SharedPrefSingleton.getSharedPreferencesValue("BankName", ""));
            mProfileDetail.setIfsccode(SharedPrefSingleton.getSharedPreferencesValue("IFSCCode", ""));
            mProfileDetail.setAccno(SharedPrefSingleton.getSharedPreferencesValue("AccNo", ""));
            mProfileDetail.setEvent("stpper");

            String userId = session.getUserDetails();
            MResult mResult = new MResult();
            mResult.setBody(mProfileDetail);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI service = RetroFitClient.getClient().create(RegistrationAPI.class);
            Call<MResult> callUpdate = service.updateUserProfile2(userId, mResult);
            callUpdate.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(@NonNull Call<MResult> call, @NonNull Response<MResult> response) {
                    if (Dialog.isShowing()) Dialog.dismiss();
                    try {
                        switch (response.body().getResponse()) {
                            case "Information added Successfully":
                                SharedPrefSingleton.initSharedPreferences(context, "REGISTRATION");
                                // Same STEP_FLAG write as step one, in the REGISTRATION file
                                // selected just above.
                                SharedPrefSingleton.setSharedPreferencesValue("STEP_FLAG", response.body().getFlag());
                                // Step two locks no spinners. It only hides the button, enables
                                // continue and disables the section layout.
                                btnValidate.setVisibility(View.GONE);
                                activityToFragment = (ActivityToFragment) context;
                                activityToFragment.enableContinueButton(true);
                                validation.disableAll(llRegistration2);
                                break;
                            case "session not matches please re-login":
                                final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();
                                alertDialog.setTitle(context.getString(R.string.dialog_title));
                                alertDialog.setMessage(context.getString(R.string.msg_sessionnotmatchespleaserelogin));
                                alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                        try {
                                            Intent intent = new Intent(context, Class.forName("com.prirolix.login.LoginActivity"));
                                            context.startActivity(intent);
                                            ((Activity) context).finish();
                                        } catch (ClassNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                        ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                    }
                                });
                                alertDialog.show();
                                break;
                            // A gender rejection shows the answer-required message. Unlike step
                            // three, unmatched replies here show nothing.
                            case "Select Right Gender":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgAnsRequired));
                                break;
                            case "provided data is incorrect":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                                break;
                            // A duplicate Aadhaar number gets its own message, so the user knows
                            // to check that field.
                            case "aadhar number should unique":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgAadharNo));
                                break;
                            case "Something Went Wrong":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                                break;
                            case "json key error":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                                break;
                        }
                    } catch (Exception e) {
                        Log.e("AllDialogs.java :", e.getMessage());
                        AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MResult> call, @NonNull Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            Log.e("AllDialogs.java :", e.getMessage());
            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Joins the non-empty 8th, 9th and 10th class values in that order, separated by a comma and a
     * space. It reads from whichever preferences file the caller last selected, and both callers
     * select REGISTRATION first. Example: "A", "" and "C" give "A, C"; all three empty give "".
     */
    private String getGrade() {
        String grade = "";
        String pass8 = SharedPrefSingleton.getSharedPreferencesValue("8thClass", "");
        String pass9 = SharedPrefSingleton.getSharedPreferencesValue("9thClass", "");
        String pass10 = SharedPrefSingleton.getSharedPreferencesValue("10thClass", "");
        // The outer test skips the chain when no class is stored. The inner branches cover each of
        // the seven non-empty combinations once, so exactly one of them matches.
        if (!pass8.equals("") || !pass9.equals("") || !pass10.equals("")) {
            if (!pass8.equals("") && !pass9.equals("") && !pass10.equals("")) {
                grade = pass8 + ", " + pass9 + ", " + pass10;
            } else if (!pass8.equals("") && !pass9.equals("") && pass10.equals("")) {
                grade = pass8 + ", " + pass9;
            } else if (!pass8.equals("") && pass9.equals("") && pass10.equals("")) {
                grade = pass8;
            } else if (pass8.equals("") && !pass9.equals("") && !pass10.equals("")) {
                grade = pass9 + ", " + pass10;
            } else if (pass8.equals("") && pass9.equals("") && !pass10.equals("")) {
                grade = pass10;
            } else if (pass8.equals("") && !pass9.equals("") && pass10.equals("")) {
                grade = pass9;
            } else if (!pass8.equals("") && pass9.equals("") && !pass10.equals("")) {
                grade = pass8 + ", " + pass10;
            }
        }
        return grade;
    }

    /**
     * Summary for step three, showing year of joining, subject and the joined grade string. OK
     * submits through insertPersonalDetails3, and Edit only closes the dialog.
     */
    public void displayServiceDetailDialog(Button btnValidate, LinearLayout llRegistration3) {
        View view = View.inflate(context, R.layout.service_detail_dialog, null);
        TextView tvSYOJ = view.findViewById(R.id.tvSYOJ);
        TextView tvSSub = view.findViewById(R.id.tvSSub);
        TextView tvSGrades = view.findViewById(R.id.tvSGrades);
        TextView tvEdit = view.findViewById(R.id.tvEdit);
        TextView tvOk = view.findViewById(R.id.tvOk);

        SharedPrefSingleton.initSharedPreferences(context, "REGISTRATION");
        tvSYOJ.setText(SharedPrefSingleton.getSharedPreferencesValue("YearOfJoining", ""));
        tvSSub.setText(SharedPrefSingleton.getSharedPreferencesValue("Subject", ""));
        // Shows the same joined grade string that insertPersonalDetails3 will later send.
        tvSGrades.setText(getGrade());

        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                insertPersonalDetails3(btnValidate, llRegistration3);
            }
        });
        alert.show();
    }

    /**
     * Submits step three: year of joining, subject and grades from the REGISTRATION file, under
     * the session user id.
     */
    private void insertPersonalDetails3(Button btnValidate, LinearLayout llRegistration3) {
        try {
            MProfileDetail mProfileDetail = new MProfileDetail();
            SharedPrefSingleton.initSharedPreferences(context, "REGISTRATION");

            // The stored year of joining is sent unchanged in the dateofjoining field.
            mProfileDetail.setDateofjoining(SharedPrefSingleton.getSharedPreferencesValue("YearOfJoining", ""));
            mProfileDetail.setSubject(SharedPrefSingleton.getSharedPreferencesValue("Subject", ""));
            // getGrade reads the REGISTRATION file selected on the line above, so the grade sent
            // matches what the summary showed.
            mProfileDetail.setGrade(getGrade());
            mProfileDetail.setEvent("stpper");

            String userId = session.getUserDetails();
            MResult mResult = new MResult();
            mResult.setBody(mProfileDetail);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI service = RetroFitClient.getClient().create(RegistrationAPI.class);
            Call<MResult> callUpdate = service.updateUserProfile3(userId, mResult);
            callUpdate.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(@NonNull Call<MResult> call, @NonNull Response<MResult> response) {
                    if (Dialog.isShowing()) Dialog.dismiss();
                    try {
                        switch (response.body().getResponse()) {
                            case "Information added Successfully":
                                SharedPrefSingleton.initSharedPreferences(context, "REGISTRATION");
                                SharedPrefSingleton.setSharedPreferencesValue("STEP_FLAG", response.body().getFlag());
                                // Besides the shared lock steps, this also disables the
                                // year-of-joining spinner of ServiceDetailsFragment.
                                ServiceDetailsFragment.spYearOfJoining.setEnabled(false);
                                btnValidate.setVisibility(View.GONE);
                                activityToFragment = (ActivityToFragment) context;
                                activityToFragment.enableContinueButton(true);
                                validation.disableAll(llRegistration3);
                                break;
                            case "session not matches please re-login":
                                final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();
                                alertDialog.setTitle(context.getString(R.string.dialog_title));
                                alertDialog.setMessage(context.getString(R.string.msg_sessionnotmatchespleaserelogin));
                                alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                        try {
                                            Intent intent = new Intent(context, Class.forName("com.prirolix.login.LoginActivity"));
                                            context.startActivity(intent);
                                            ((Activity) context).finish();
                                        } catch (ClassNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                        ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                    }
                                });
                                alertDialog.show();
                                break;
                            case "provided data is incorrect":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                                break;
                            case "Something Went Wrong":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                                break;
                            case "json key error":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                                break;
                            // Unlike steps one and two, any unrecognized reply here shows the
                            // generic error message.
                            default:
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                        }
                    } catch (Exception e) {
                        Log.e("AllDialogs.java :", e.getMessage());
                        AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MResult> call, @NonNull Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            Log.e("AllDialogs.java :", e.getMessage());
            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Summary for step four, showing undergraduate, postgraduate, professional and other
     * qualifications. OK submits through insertPersonalDetails4, and Edit only closes the dialog.
     */
    public void displayEducationDetailDialog(Button btnValidate, LinearLayout llRegistration4) {
        View view = View.inflate(context, R.layout.education_detail_dialog, null);
        TextView tvSUdrGrad = view.findViewById(R.id.tvSUdrGrad);
        TextView tvSPstGrad = view.findViewById(R.id.tvSPstGrad);
        TextView tvSProfesnl = view.findViewById(R.id.tvSProfesnl);
        TextView tvSOther = view.findViewById(R.id.tvSOther);
        TextView tvEdit = view.findViewById(R.id.tvEdit);
        TextView tvOk = view.findViewById(R.id.tvOk);

        SharedPrefSingleton.initSharedPreferences(context, "REGISTRATION");
        String underGrad = SharedPrefSingleton.getSharedPreferencesValue("UnderGraduate", "");
        String underGradSp = SharedPrefSingleton.getSharedPreferencesValue("USpecialisation", "");
        // Each qualification line shows its specialisation in parentheses when one is stored.
        // Example: "B.Sc" with "Physics" shows "B.Sc(Physics)", while with no specialisation it
        // shows "B.Sc " with a trailing space. The postgraduate and professional lines below
        // follow the same rule.
        if (underGradSp.equals("")) tvSUdrGrad.setText(underGrad + " " + underGradSp);
        else tvSUdrGrad.setText(underGrad + "(" + underGradSp + ")");

        String postGrad = SharedPrefSingleton.getSharedPreferencesValue("PostGraduate", "");
        String postGradSp = SharedPrefSingleton.getSharedPreferencesValue("PSpecialisation", "");
        if (postGradSp.equals("")) tvSPstGrad.setText(postGrad + " " + postGradSp);
        else tvSPstGrad.setText(postGrad + "(" + postGradSp + ")");

        String professional = SharedPrefSingleton.getSharedPreferencesValue("Professional", "");
        String professionalSp = SharedPrefSingleton.getSharedPreferencesValue("Professional_Sub", "");
        if (professionalSp.equals("")) tvSProfesnl.setText(professional + " " + professionalSp);
        else tvSProfesnl.setText(professional + "(" + professionalSp + ")");


        // The other-qualification line is shown as stored, with no specialisation part.
        tvSOther.setText(SharedPrefSingleton.getSharedPreferencesValue("Other", ""));

        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                insertPersonalDetails4(btnValidate, llRegistration4);
            }
        });
        alert.show();
    }

    /**
     * Submits step four with the seven education values taken separately from REGISTRATION. The
     * joined display strings of the summary are not sent.
     */
    private void insertPersonalDetails4(Button btnValidate, LinearLayout llRegistration4) {
        try {
            MProfileDetail mProfileDetail = new MProfileDetail();
            SharedPrefSingleton.initSharedPreferences(context, "REGISTRATION");

            // Qualification and specialisation go in separate fields, unmodified, so an empty
            // specialisation is sent as an empty string.
            mProfileDetail.setUndergraduation(SharedPrefSingleton.getSharedPreferencesValue("UnderGraduate", ""));
            mProfileDetail.setUgspecial(SharedPrefSingleton.getSharedPreferencesValue("USpecialisation", ""));
            mProfileDetail.setPostgraduation(SharedPrefSingleton.getSharedPreferencesValue("PostGraduate", ""));
            mProfileDetail.setPgspecial(SharedPrefSingleton.getSharedPreferencesValue("PSpecialisation", ""));
            mProfileDetail.setProfessional(SharedPrefSingleton.getSharedPreferencesValue("Professional", ""));
            mProfileDetail.setProfessionalspecil(SharedPrefSingleton.getSharedPreferencesValue("Professional_Sub", ""));
            mProfileDetail.setOther(SharedPrefSingleton.getSharedPreferencesValue("Other", ""));
            mProfileDetail.setEvent("stpper");

            String userId = session.getUserDetails();
            MResult mResult = new MResult();
            mResult.setBody(mProfileDetail);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI service = RetroFitClient.getClient().create(RegistrationAPI.class);
            Call<MResult> callUpdate = service.updateUserProfile4(userId, mResult);
            callUpdate.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(@NonNull Call<MResult> call, @NonNull Response<MResult> response) {
                    if (Dialog.isShowing()) Dialog.dismiss();
                    try {
                        // An if-else chain rather than a switch. Success and session mismatch are
                        // matched ignoring case, the error replies exactly, and any other reply
                        // falls to the generic message.
                        if (response.body().getResponse().equalsIgnoreCase("Information added Successfully")) {
                            SharedPrefSingleton.initSharedPreferences(context, "REGISTRATION");
                            SharedPrefSingleton.setSharedPreferencesValue("STEP_FLAG", response.body().getFlag());
                            // Locks the three qualification spinners of EducationDetailsFragment,
                            // then applies the same button, continue and layout steps as the other
                            // steps.
                            EducationDetailsFragment.spUnderGraduate.setEnabled(false);
                            EducationDetailsFragment.spPostGraduate.setEnabled(false);
                            EducationDetailsFragment.spProfessional.setEnabled(false);
                            btnValidate.setVisibility(View.GONE);
                            activityToFragment = (ActivityToFragment) context;
                            activityToFragment.enableContinueButton(true);
                            validation.disableAll(llRegistration4);
                        } else if (response.body().getResponse().equalsIgnoreCase("session not matches please re-login")) {
                            final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();
                            alertDialog.setTitle(context.getString(R.string.dialog_title));
                            alertDialog.setMessage(context.getString(R.string.msg_sessionnotmatchespleaserelogin));
                            alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    alertDialog.dismiss();
                                    try {
                                        Intent intent = new Intent(context, Class.forName("com.prirolix.login.LoginActivity"));
                                        context.startActivity(intent);
                                        ((Activity) context).finish();
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                }
                            });
                            alertDialog.show();
                        } else if (response.body().getResponse().equals("provided data is incorrect")) {
                            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                        } else if (response.body().getResponse().equals("Something Went Wrong")) {
                            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                        } else if (response.body().getResponse().equals("json key error")) {
                            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                        } else {
                            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                        }
                    } catch (Exception e) {
                        Log.e("AllDialogs.java :", e.getMessage());
                        AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MResult> call, @NonNull Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            Log.e("AllDialogs.java :", e.getMessage());
            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
        }
    }


    /**
     * Asks for confirmation before logging out. Yes deletes the local folder, then logs out
     * through the server. No only closes the confirmation.
     */
    public void logout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.msg_LogoutConfirmation);
        builder.setMessage(R.string.msg_Doyouwantloggedout);
        builder.setPositiveButton(this.context.getString(R.string.msg_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Removes the named folder at the root of external storage before the server call.
                // Its result is not checked, so logout continues even when nothing was removed.
                deleteDirectory(new File(Environment.getExternalStorageDirectory() + "/" + ".MAACPD"));
                getLogout();
            }
        });
        builder.setNegativeButton(this.context.getString(R.string.msg_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Tells the server about the logout, then ends the local session whatever the outcome. A
     * reply, a failure and a setup exception all reach callLogout, so the user is logged out
     * locally even when offline.
     */
    private void getLogout() {
        try {
            String userId = session.getUserDetails();
            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI service = RetroFitClient.getClient().create(RegistrationAPI.class);
            Call<MResult> callLogout = service.logout(userId);
            callLogout.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(@NonNull Call<MResult> call, @NonNull Response<MResult> response) {
                    // The reply content is ignored. Reaching the server is enough to proceed to
                    // the local logout.
                    if (Dialog.isShowing()) Dialog.dismiss();
                    callLogout();
                }

                @Override
                public void onFailure(@NonNull Call<MResult> call, @NonNull Throwable t) {
                    Dialog.dismiss();
                    callLogout();
                }
            });
        } catch (Exception ignore) {
            // A setup failure is logged and the local logout still runs.
            Log.e("AllDialogs.java :", ignore.getMessage());
            callLogout();
        }
    }

    /**
     * Clears the stored session, then starts the login activity as the root of a new task.
     * CLEAR_TASK together with NEW_TASK removes the existing back stack, so Back cannot return to
     * signed-in screens. The other two flags keep it out of recents and skip the animation.
     */
    private void callLogout() {
        try {
            session.logoutUser();
            Intent intent = new Intent(context, Class.forName("com.prirolix.login.LoginActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                    | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes a folder tree depth first: files one by one, subfolders recursively, then the folder
     * itself. For a path that does not exist, it goes straight to the final delete, which returns
     * false. When listFiles returns null, for example for a plain file, it returns true without
     * deleting anything.
     */
    private static boolean deleteDirectory(File directory) {
        if (directory.exists()) {
            File[] files = directory.listFiles();
            if (files == null) {
                return true;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    // The nested call's result is ignored. A subfolder left non-empty makes the
                    // final delete of the parent return false.
                    deleteDirectory(files[i]);
                } else {
                    boolean isDeleted = files[i].delete();
                    // The result of each file deletion is logged at error level.
                    Log.e("isDeleted ", String.valueOf(isDeleted));
                }
            }
        }
        // The returned value reflects only this last delete of the folder given.
        return (directory.delete());
    }

    /**
     * Shows a non-cancelable session-expired notice whose single button clears the stored session.
     * It starts no activity itself.
     */
    private void sessionExpiredDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.msg_SessionExpired);
        builder.setCancelable(false);
        builder.setPositiveButton(this.context.getString(R.string.msg_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Only the stored session is cleared here. The current screen stays open after the
                // dialog closes.
                session.logoutUser();
            }
        });
        builder.show();
    }

    /**
     * Opens the login activity 3000 ms after the call and finishes the current one. The Handler
     * uses the calling thread's looper, so this must be called from a thread with a looper,
     * normally the main thread. The posted task is never cancelled, so it still runs if the user
     * leaves the screen early.
     */
    public void splashDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The login activity is loaded by class name. If that fails, only the stack
                    // trace is printed and the current screen is not finished.
                    Intent intent = new Intent(context, Class.forName("com.prirolix.login.LoginActivity"));
                    context.startActivity(intent);
                    ((Activity) context).finish();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }, 3000);
    }


//  Region EmailDialog
    public void verifyEmailDialog(String email, String mobile) {
        // Builds the email verification dialog for the given address and mobile. The address is
        // shown locked. Send OTP calls verifyEmailId, Change opens the change-email dialog, Verify
        // calls verifyEmailOTP, and Resend calls resendEmailOTP. It rebinds etOtpFromEmail, the
        // OTP rows, btnSendOTP, ibClose and alert for the callbacks.
        View view = View.inflate(context, R.layout.verify_email_dialog, null);
        MaterialEditText etEmailId = view.findViewById(R.id.etEmailId);
        etOtpFromEmail = view.findViewById(R.id.etOtpFromEmail);
        TextView tvEmailChange = view.findViewById(R.id.tvEmailChange);
        TextView tvEmailResendOTP = view.findViewById(R.id.tvEmailResendOTP);
        llEmailOTP = view.findViewById(R.id.llEmailOTP);
        llEmailVerify = view.findViewById(R.id.llEmailVerify);
        btnSendOTP = view.findViewById(R.id.btnSendOTP);
        ibClose = view.findViewById(R.id.ibClose);
        Button btnEmailOtpVerify = view.findViewById(R.id.btnEmailOtpVerify);
        alert = new AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);

        // The address is shown but locked, so every request from this dialog uses the email passed
        // in, not user input.
        etEmailId.setText(email);
        etEmailId.setEnabled(false);

        btnSendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyEmailId(email, mobile);
            }
        });
        tvEmailChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog is closed before checkChangeEmailDialog rebinds the shared alert and
                // ibClose fields to the new dialog.
                alert.cancel();
                checkChangeEmailDialog();
            }
        });

        btnEmailOtpVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before the empty-code test, so offline the user sees the
                // connection message even with no code typed.
                if (ConnectivityReceiver.isConnected(context)) {
                    if (!etOtpFromEmail.getText().toString().equals("")) {
                        verifyEmailOTP(email);
                    } else etOtpFromEmail.setError(context.getString(R.string.msg_entEmlOTP));
                } else {
                    AlertDialogManager.showDialog(context,
                            context.getString(R.string.intr_connection),
                            context.getString(R.string.intr_dissconnect));
                }
            }
        });
        tvEmailResendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend goes straight to the server with no connectivity check, unlike Verify.
                resendEmailOTP(email);
            }
        });
        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Asks the server to send a code to the email linked with the given mobile number. The reply
     * decides whether the code rows appear or a message is shown.
     */
    private void verifyEmailId(String email, String mobile) {
        try {
            MTraineeRegistration mTraineeRegistration = new MTraineeRegistration();
            mTraineeRegistration.setEmail(email.toLowerCase().trim());
            mTraineeRegistration.setMobile(mobile);

            MResult mResult = new MResult();
            mResult.setBody(mTraineeRegistration);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI service = RetroFitClient.getClient().create(RegistrationAPI.class);
            Call<MTraineeRegistration> callSignup = service.signupWithEmail(mResult);
            callSignup.enqueue(new Callback<MTraineeRegistration>() {
                @Override
                public void onResponse(@NonNull Call<MTraineeRegistration> call, @NonNull Response<MTraineeRegistration> response) {
                    if (Dialog.isShowing()) Dialog.dismiss();
                    try {
                        switch (response.body().getResponse()) {
                            // Once the code is sent, Send is disabled and the code entry and
                            // verify rows appear. These are the views that verifyEmailDialog bound
                            // into fields.
                            case "otp sent to email":
                                btnSendOTP.setEnabled(false);
                                llEmailOTP.setVisibility(View.VISIBLE);
                                llEmailVerify.setVisibility(View.VISIBLE);
                                break;
                            case "mobile not exists":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_mob_not_exist));
                                break;
                            // For an already verified email, the notice's OK opens
                            // dialogRedirectToForgot instead of simply closing.
                            case "email already verified":
                                final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).create();
                                dialog.setTitle(context.getString(R.string.dialog_title));
                                dialog.setMessage(context.getString(R.string.msg_EmailIdAlreadyRegisteredWithUs));
                                dialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialogRedirectToForgot();
                                    }
                                });
                                dialog.show();
                                break;
                            // An address already linked to a different user only shows a message,
                            // and the dialog stays open.
                            case "email exist with another user":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_email_exist_with_another));
                                break;
                            // A pending code and a failed send share one message, and the user can
                            // retry with Resend.
                            case "email otp pending":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_spam_dialog));
                                break;
                            case "invalid email":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgWrongEmailId));
                                break;
                            case "error in  email otp send":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_spam_dialog));
                                break;
                            case "Something went wrong":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                                break;
                        }
                    } catch (Exception e) {
                        Log.e("AllDialogs.java :", e.getMessage());
                        AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MTraineeRegistration> call, @NonNull Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            Log.e("AllDialogs.java :", e.getMessage());
            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Sends the email and the typed code for checking. The email is sent as received, without the
     * lowercasing that verifyEmailId applies.
     */
    private void verifyEmailOTP(final String email) {
        try {
            MOTP mOTP = new MOTP();
            mOTP.setEmail(email);
            // The code is read from the field bound by verifyEmailDialog, so that dialog must have
            // been built on this instance.
            mOTP.setEmailotp(etOtpFromEmail.getText().toString());

            MResult mResult = new MResult();
            mResult.setBody(mOTP);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI service = RetroFitClient.getClient().create(RegistrationAPI.class);
            Call<MResult> callOTP = service.verifyEmailId(mResult);
            callOTP.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(@NonNull Call<MResult> call, @NonNull Response<MResult> response) {
                    if (Dialog.isShowing()) Dialog.dismiss();
                    try {
                        switch (response.body().getResponse()) {
                            case "Email Verified Thank You":

                                final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).create();
                                dialog.setTitle(context.getString(R.string.dialog_title));
                                dialog.setMessage(context.getString(R.string.msg_EmailVrfySuccess));
                                dialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // On success, OK dismisses the verification dialog through
                                        // the shared alert field, then opens EditProfile without a
                                        // transition.
                                        alert.dismiss();
                                        Intent intent = new Intent(context, EditProfile.class);
                                        context.startActivity(intent);
                                        ((Activity) context).overridePendingTransition(0, 0);
                                    }
                                });
                                dialog.show();
                                break;
                            case "email otp expired regenerate otp":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_EmailOTPExpiredRegenerateOTP));
                                break;
                            case "Otp Does Not Match":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_OTPDoesNotMatch));
                                break;
                            case "Email Not Register with us":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_EmailNotRegisterWithUs));
                                break;
                            default:
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                                break;
                        }
                    } catch (Exception e) {
                        Log.e("AllDialogs.java :", e.getMessage());
                        AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MResult> call, @NonNull Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            // Setup errors here are only logged, and no dialog is shown to the user.
            Log.e("AllDialogs.java :", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to send a fresh code to the given email.
     */
    private void resendEmailOTP(String email) {
        try {
            MOTP mOTP = new MOTP();
            mOTP.setEmail(email);

            MResult mResult = new MResult();
            mResult.setBody(mOTP);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI service = RetroFitClient.getClient().create(RegistrationAPI.class);
            // The first argument is the fixed source value "APP". resendMobileOTP calls the same
            // endpoint with a mobile body instead.
            Call<MResult> callResend = service.resendOTP("APP", mResult);
            callResend.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(@NonNull Call<MResult> call, @NonNull Response<MResult> response) {
                    if (Dialog.isShowing()) Dialog.dismiss();
                    try {
                        // The success field is checked first, with exact case. Only when it
                        // differs is the response field compared, ignoring case.
                        if (response.body().getSuccess().equals("otp sent")) {
                            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_emailOTPsendSuccess));
                        } else if (response.body().getResponse().equalsIgnoreCase("email not matches")) {
                            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_EmailNotMatch));
                        } else if (response.body().getResponse().equalsIgnoreCase("email otp pending")) {
                            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_spam_dialog));
                        } else {
                            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                        }
                    } catch (Exception e) {
                        Log.e("AllDialogs.java :", e.getMessage());
                        AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MResult> call, @NonNull Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            Log.e("AllDialogs.java :", e.getMessage());
            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Builds the mobile verification dialog, prefilled with MOBILE_NO from OTP_VERIFY. Send stores
     * the typed number and calls insertMtAndTraineeRegistration. Change unlocks the number and
     * copies the current one to OLD_MOBILE_NO. Verify needs a connection, a number and a code.
     * Resend calls resendMobileOTP.
     */
    public void checkMobileDialog() {
        View view = View.inflate(context, R.layout.check_mobile_dialog, null);
        etMobileNo = view.findViewById(R.id.etMobileNo);
        etOtpFromMobile = view.findViewById(R.id.etOtpFromMobile);
        btnSendOTP = view.findViewById(R.id.btnSendOTP);
        Button btnMobileOtpVerify = view.findViewById(R.id.btnMobileOtpVerify);
        LinearLayout llMobile = view.findViewById(R.id.llMobile);
        llMobileOTP = view.findViewById(R.id.llMobileOTP);
        llMobileChange = view.findViewById(R.id.llMobileChange);
        tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvMobChange = view.findViewById(R.id.tvMobChange);
        ibClose = view.findViewById(R.id.ibClose);
        llMobileVerify = view.findViewById(R.id.llMobileVerify);
        TextView tvMobResendOTP = view.findViewById(R.id.tvMobResendOTP);
        alert = new AlertDialog.Builder(context).create();

        alert.setView(view);
        alert.setCancelable(false);

        // Selects OTP_VERIFY. The Send listener below writes MOBILE_NO without selecting the file
        // again, so it relies on OTP_VERIFY still being the selected file when it is clicked.
        SharedPrefSingleton.initSharedPreferences(context, "OTP_VERIFY");
        etMobileNo.setText(SharedPrefSingleton.getSharedPreferencesValue("MOBILE_NO", ""));

        // The SMS permission is requested as soon as the dialog is built, before any code is sent.
        requestSmsPermission();
        btnSendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!etMobileNo.getText().toString().equals("")) {
                    // The number is trimmed before it is stored. insertMtAndTraineeRegistration
                    // reads it back from the preferences, not from the field.
                    SharedPrefSingleton.setSharedPreferencesValue("MOBILE_NO", etMobileNo.getText().toString().trim());
                    insertMtAndTraineeRegistration();
                } else
                    etMobileNo.setError(context.getString(R.string.ent_mobNo));
            }
        });

        tvMobChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etMobileNo.setEnabled(true);
                btnSendOTP.setEnabled(true);
                SharedPrefSingleton.initSharedPreferences(context, "OTP_VERIFY");
                // Copying MOBILE_NO to OLD_MOBILE_NO switches insertMtAndTraineeRegistration into
                // its change-mobile branch on the next send.
                SharedPrefSingleton.setSharedPreferencesValue("OLD_MOBILE_NO", SharedPrefSingleton.getSharedPreferencesValue("MOBILE_NO", ""));
            }
        });
        btnMobileOtpVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectivityReceiver.isConnected(context)) {
                    if (!etMobileNo.getText().toString().equals("")) {
                        if (!etOtpFromMobile.getText().toString().equals("")) {
                            verifyMobileOTP();
                        } else etOtpFromMobile.setError(context.getString(R.string.msg_entMobOTP));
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
        tvMobResendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend uses the stored MOBILE_NO, so a number typed after Change is not used
                // until Send stores it.
                resendMobileOTP();
            }
        });
        // The dialog is shown before the close listener is attached. No click can be handled until
        // this method has returned on the main thread.
        alert.show();
        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close copies the current number into OLD_MOBILE_NO and writes USER_ID back with
                // its own value, then cancels the dialog.
                SharedPrefSingleton.setSharedPreferencesValue("OLD_MOBILE_NO", SharedPrefSingleton.getSharedPreferencesValue("MOBILE_NO", ""));
                SharedPrefSingleton.setSharedPreferencesValue("USER_ID", SharedPrefSingleton.getSharedPreferencesValue("USER_ID", ""));
                alert.cancel();
            }
        });
    }

    /**
     * Sends the sign-up or change-mobile request built from OTP_VERIFY values. Example: with
     * MOBILE_NO "A", tapping Change sets OLD_MOBILE_NO to "A", and sending "B" then posts mobile
     * "B", oldmobile "A", the stored user id and the changemobile event.
     */
    private void insertMtAndTraineeRegistration() {
        try {
            SharedPrefSingleton.initSharedPreferences(context, "OTP_VERIFY");
            MTraineeRegistration mTraineeRegistration = new MTraineeRegistration();
            // An empty OLD_MOBILE_NO means a first sign-up: only user type, full name and mobile
            // are sent.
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
            // This request wraps its data with setUser, whereas the other requests here use
            // setBody.
            mResult.setUser(mTraineeRegistration);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI service = RetroFitClient.getClient().create(RegistrationAPI.class);
            Call<MTraineeRegistration> callSignup = service.signupWithMobile(mResult);
            callSignup.enqueue(new Callback<MTraineeRegistration>() {
                @Override
                public void onResponse(@NonNull Call<MTraineeRegistration> call, @NonNull Response<MTraineeRegistration> response) {
                    if (Dialog.isShowing()) Dialog.dismiss();
                    try {
                        switch (response.body().getResponse()) {
                            // A success reply and a sent-code reply lead to the same state. Send
                            // and the number field are locked, the change, code and verify rows
                            // appear, the title changes, the pending flag is cleared, and the
                            // number and the server's user id are stored in OTP_VERIFY.
                            case "Success":
                                btnSendOTP.setEnabled(false);
                                llMobileChange.setVisibility(View.VISIBLE);
                                llMobileOTP.setVisibility(View.VISIBLE);
                                llMobileVerify.setVisibility(View.VISIBLE);
                                etMobileNo.setEnabled(false);
                                tvTitle.setText(context.getString(R.string.check_Mob_dialog));
                                mobileOtpPending = false;
                                SharedPrefSingleton.initSharedPreferences(context, "OTP_VERIFY");
                                SharedPrefSingleton.setSharedPreferencesValue("MOBILE_NO", etMobileNo.getText().toString());
                                // The USER_ID stored here is what a later change-mobile request
                                // sends.
                                SharedPrefSingleton.setSharedPreferencesValue("USER_ID", response.body().getUserid());
                                break;
                            case "otp sent to mobile":
                                btnSendOTP.setEnabled(false);
                                etMobileNo.setEnabled(false);
                                llMobileChange.setVisibility(View.VISIBLE);
                                llMobileOTP.setVisibility(View.VISIBLE);
                                llMobileVerify.setVisibility(View.VISIBLE);
                                tvTitle.setText(context.getString(R.string.check_Mob_dialog));
                                mobileOtpPending = false;
                                SharedPrefSingleton.initSharedPreferences(context, "OTP_VERIFY");
                                SharedPrefSingleton.setSharedPreferencesValue("MOBILE_NO", etMobileNo.getText().toString());
                                SharedPrefSingleton.setSharedPreferencesValue("USER_ID", response.body().getUserid());
                                break;
                            case "mobile already verified":
                                // The verification dialog is closed before the notice appears. The
                                // notice's OK then opens dialogRedirectToForgot.
                                alert.cancel();
                                final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).create();
                                dialog.setTitle(context.getString(R.string.dialog_title));
                                dialog.setMessage(context.getString(R.string.msg_MobileNumberAlreadyRegisteredWithUs));
                                dialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialogRedirectToForgot();
                                    }
                                });
                                dialog.show();
                                break;
                            // The remaining replies each show a message and leave the dialog open,
                            // so the user can edit the number and send again.
                            case "invalid mobile number":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_InvalidMobileNumber));
                                break;
                            case "mobile otp pending":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_mob_pending));
                                break;
                            case "mobile already exist":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_MobileNumberAlreadyRegisteredWithUs));
                                break;
                            case "old mobile not exist":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgOldMobNotExist));
                                break;
                            case "user id and mobile not matches":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                                break;
                            case "Otp not send try again":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                                break;
                        }
                    } catch (Exception e) {
                        Log.e("AllDialogs.java :", e.getMessage());
                        AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
                    }

                }

                @Override
                public void onFailure(@NonNull Call<MTraineeRegistration> call, @NonNull Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            Log.e("AllDialogs.java :", e.getMessage());
            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Shows a plain, title-less, non-cancelable dialog. The close image cancels it. The button
     * opens ForgotPassword, finishes the current activity and applies the slide transition.
     */
    private void dialogRedirectToForgot() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.redirect_to_forgot_pass_dialog);
        TextView tvMsg = dialog.findViewById(R.id.tvMsg);
        tvMsg.setText(context.getString(R.string.msgAlreadyVerifyRedirectMobile));
        ImageView ivClose = dialog.findViewById(R.id.ivCloseUpMobile);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // The button's id matches one in the change-mobile layout, but it is looked up here within
        // this dialog's own content view.
        Button btnGotoForgot = dialog.findViewById(R.id.btnSendOtpCNG);
        btnGotoForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, ForgotPassword.class);
                context.startActivity(intent);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
            }
        });
        dialog.show();
    }

    /**
     * Checks the typed code against the number stored in OTP_VERIFY, not the text of the number
     * field. On success it moves on to the email step.
     */
    private void verifyMobileOTP() {
        try {
            MOTP mOTP = new MOTP();
            SharedPrefSingleton.initSharedPreferences(context, "OTP_VERIFY");
            // MOBILE_NO was stored by the Send listener and again by the success callback, so it
            // holds the number the code was sent to.
            mOTP.setMobileno(SharedPrefSingleton.getSharedPreferencesValue("MOBILE_NO", ""));
            mOTP.setMobileotp(etOtpFromMobile.getText().toString());

            MResult mResult = new MResult();
            mResult.setBody(mOTP);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI service = RetroFitClient.getClient().create(RegistrationAPI.class);
            Call<MResult> callOTP = service.verifyMobileNo(mResult);
            callOTP.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(@NonNull Call<MResult> call, @NonNull Response<MResult> response) {
                    if (Dialog.isShowing()) Dialog.dismiss();
                    try {
                        switch (response.body().getResponse()) {
                            case "Mobile Verified Thank You":
                                // On success the code row stays visible behind the notice. OK
                                // closes the verification dialog through alert and opens EmailOTP
                                // with the slide transition.
                                llMobileOTP.setVisibility(View.VISIBLE);

                                final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).create();
                                dialog.setTitle(context.getString(R.string.dialog_title));
                                dialog.setMessage(context.getString(R.string.msg_MobNoVrfySuccess));
                                dialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alert.dismiss();
                                        Intent intent = new Intent(context, EmailOTP.class);
                                        context.startActivity(intent);
                                        ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                    }
                                });
                                dialog.show();
                                break;
                            case "mobile otp expired regenerate otp":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_MobileOTPExpiredRegenerateOTP));
                                break;
                            case "Otp Does Not Match":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_OTPDoesNotMatch));
                                break;
                            case "Mobile Not Register with us":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_MobileNotRegisterWithUs));
                                break;
                            case "Something Went Wrong":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                                break;
                            // The key-error reply falls through to default and shows the generic
                            // message.
                            case "Json Key Error":
                            default:
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                                break;
                        }
                    } catch (Exception e) {
                        // This inner catch shows the exception dialog without logging.
                        AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MResult> call, @NonNull Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            Log.e("AllDialogs.java :", e.getMessage());
            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Resends the code to the stored MOBILE_NO. The number goes in through setMobile here, while
     * verifyMobileOTP uses setMobileno.
     */
    private void resendMobileOTP() {
        try {
            MOTP mOTP = new MOTP();
            SharedPrefSingleton.initSharedPreferences(context, "OTP_VERIFY");
            // The stored number is used, so any edit since the last Send is ignored.
            mOTP.setMobile(SharedPrefSingleton.getSharedPreferencesValue("MOBILE_NO", ""));

            MResult mResult = new MResult();
            mResult.setBody(mOTP);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI service = RetroFitClient.getClient().create(RegistrationAPI.class);
            Call<MResult> callResend = service.resendOTP("APP", mResult);
            callResend.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(@NonNull Call<MResult> call, @NonNull Response<MResult> response) {
                    if (Dialog.isShowing()) Dialog.dismiss();
                    try {
                        // The success field is compared ignoring case here, unlike in
                        // resendEmailOTP.
                        if (response.body().getSuccess().equalsIgnoreCase("otp sent")) {
                            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_MobOTPsendSuccess));
                        } else if (response.body().getResponse().equalsIgnoreCase("mobile not matches")) {
                            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_MobNotMatches));
                        } else if (response.body().getResponse().equalsIgnoreCase("mobile otp pending")) {
                            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_mob_pending));
                        } else {
                            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                        }
                    } catch (Exception e) {
                        Log.e("AllDialogs.java :", e.getMessage());
                        AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MResult> call, @NonNull Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            Log.e("AllDialogs.java :", e.getMessage());
            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Requests RECEIVE_SMS with request code 1 when it is not yet granted. The result goes to the
     * host activity's onRequestPermissionsResult, and this method does not wait for it. The
     * context must be an Activity for the request call.
     */
    private void requestSmsPermission() {
        String permission = Manifest.permission.RECEIVE_SMS;
        int grant = ContextCompat.checkSelfPermission(context, permission);
        if (grant != PackageManager.PERMISSION_GRANTED) {
            String[] permission_list = new String[1];
            permission_list[0] = permission;
            ActivityCompat.requestPermissions((Activity) context, permission_list, 1);
        }
    }

//ChangeMobile
    public void checkChangeMobileDialog() {
        // Builds the change-mobile dialog for a signed-in user. It shows the old number, takes a
        // new number and a password, sends them through insertUpdate, and confirms the code
        // through verifyChangeMobileOTP. It rebinds alert, ibClose and the static etOtpFromMobile.
        View view = View.inflate(context, R.layout.custom_change_mobile, null);
        TextView tv_tittleChnMob = view.findViewById(R.id.tv_tittleChnMob);
        tvOldMobNo = view.findViewById(R.id.tvOldMobNo);
        TextView tvMobResendOTPCNG = view.findViewById(R.id.tvMobResendOTPCNG);
        btnSendOtpCNG = view.findViewById(R.id.btnSendOtpCNG);
        Button btnMobileOtpVerifyCNG = view.findViewById(R.id.btnMobileOtpVerifyCNG);
        etNewMobNo = view.findViewById(R.id.etNewMobNo);
        etPasswordCNG = view.findViewById(R.id.etPasswordCNG);
        LinearLayout llNewMobNo = view.findViewById(R.id.llNewMobNo);
        llMobileOTPCNG = view.findViewById(R.id.llMobileOTPCNG);
        llMobileVerifyCNG = view.findViewById(R.id.llMobileVerifyCNG);
        LinearLayout llPassAndOtp = view.findViewById(R.id.llPassAndOtp);
        // Rebinds the static etOtpFromMobile to this dialog's code field, so verifyChangeMobileOTP
        // reads the code from here.
        etOtpFromMobile = view.findViewById(R.id.etOtpFromMobileCNG);
        ibClose = view.findViewById(R.id.ibClose);
        // The old number comes from a static field of ProfileViewEditActivity. insertUpdate sends
        // it both as the old number and as the username.
        tvOldMobNo.setText(ProfileViewEditActivity.oldMobile);
        alert = new AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);

        requestSmsPermission();
        btnSendOtpCNG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send requires a non-empty, valid new number and a password before calling
                // insertUpdate.
                if (checkValidationChangeMobile()) {
                    insertUpdate();
                }
            }
        });
        btnMobileOtpVerifyCNG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectivityReceiver.isConnected(context)) {
                    if (!etOtpFromMobile.getText().toString().isEmpty()) {
                        verifyChangeMobileOTP();
                    } else
                        etOtpFromMobile.setError(context.getString(R.string.msg_entMobOTP));
                } else {
                    AlertDialogManager.showDialog(context,
                            context.getString(R.string.intr_connection),
                            context.getString(R.string.intr_dissconnect));
                }
            }
        });
        tvMobResendOTPCNG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend calls insertUpdate directly, without the validation that Send runs.
                insertUpdate();
            }
        });
        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Sends the old number, the new number and the password, under the session user id. A sent
     * code moves the dialog to its verify state.
     */
    private void insertUpdate() {
        try {

            com.belberex.leveltwo.registration.Response mmResponse = new com.belberex.leveltwo.registration.Response();
            mmResponse.setOldmobile(tvOldMobNo.getText().toString());
            mmResponse.setMobileNo(etNewMobNo.getText().toString());
            mmResponse.setPassword(etPasswordCNG.getText().toString());
            // The old number doubles as the username for the server's password check.
            mmResponse.setUsername(tvOldMobNo.getText().toString());

            String userId = session.getUserDetails();
            MResult mResult = new MResult();
            mResult.setBody(mmResponse);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI service = RetroFitClient.getClient().create(RegistrationAPI.class);
            Call<MResult> callChangeMobile = service.UserEditMobileChangeProfile(userId, mResult);
            callChangeMobile.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(@NonNull Call<MResult> call, @NonNull Response<MResult> resp) {
                    if (Dialog.isShowing()) Dialog.dismiss();
                    try {
                        switch (resp.body().getResponse()) {
                            // Once the code is sent, the new number is locked and the password
                            // field hidden. A later Resend therefore repeats the same number and
                            // the same password text.
                            case "Otp Send On Mobile":
                                btnSendOtpCNG.setEnabled(false);
                                llMobileOTPCNG.setVisibility(View.VISIBLE);
                                llMobileVerifyCNG.setVisibility(View.VISIBLE);
                                etNewMobNo.setEnabled(false);
                                etPasswordCNG.setVisibility(View.GONE);
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_MobOTPsendSuccess));
                                break;
                            case "Not Authenticate":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgNotAutonticate));
                                break;
                            case "Old Mobile Not Exists":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgOldEmailNoteXIST));
                                break;
                            case "Mobile No Already Exist":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_MobileNumberAlreadyRegisteredWithUs));
                                break;
                            // Switch matching is case-sensitive, so the token mismatch appears as
                            // two cases with different first letters. Both show the same relogin
                            // dialog.
                            case "token not matches please re-login":
                                final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();
                                alertDialog.setTitle(context.getString(R.string.dialog_title));
                                alertDialog.setMessage(context.getString(R.string.msg_sessionnotmatchespleaserelogin));
                                alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                        try {
                                            Intent intent = new Intent(context, Class.forName("com.prirolix.login.LoginActivity"));
                                            context.startActivity(intent);
                                            ((Activity) context).finish();
                                        } catch (ClassNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                        ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                    }
                                });
                                alertDialog.show();
                                break;
                            case "Token not matches please re-login":
                                final android.app.AlertDialog sessionDialog = new android.app.AlertDialog.Builder(context).create();
                                sessionDialog.setTitle(context.getString(R.string.dialog_title));
                                sessionDialog.setMessage(context.getString(R.string.msg_sessionnotmatchespleaserelogin));
                                sessionDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        sessionDialog.dismiss();
                                        try {
                                            Intent intent = new Intent(context, Class.forName("com.prirolix.login.LoginActivity"));
                                            context.startActivity(intent);
                                            ((Activity) context).finish();
                                        } catch (ClassNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                        ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                    }
                                });
                                sessionDialog.show();
                                break;
                            // An explicit error reply and any unrecognized reply show the same
                            // generic message.
                            case "Something Went Wrong":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                                break;
                            default:
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                                break;
                        }
                    } catch (Exception e) {
                        Log.e("AllDialogs.java :", e.getMessage());
                        AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MResult> call, @NonNull Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            Log.e("AllDialogs.java :", e.getMessage());
            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Confirms the new number with the typed code under the session user id. Replies are compared
     * ignoring case.
     */
    private void verifyChangeMobileOTP() {
        try {
            MOTP mOTP = new MOTP();
            final String userId = session.getUserDetails();
            // The new number is read from the field that insertUpdate locked, so it matches the
            // number the code was sent to.
            mOTP.setMobileno(etNewMobNo.getText().toString());
            mOTP.setMobileotp(etOtpFromMobile.getText().toString());

            MResult mResult = new MResult();
            mResult.setBody(mOTP);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI service = RetroFitClient.getClient().create(RegistrationAPI.class);
            Call<MResult> callOTP = service.verifyChangeMobileNo(userId, mResult);
            callOTP.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(@NonNull Call<MResult> call, @NonNull Response<MResult> response) {
                    if (Dialog.isShowing()) Dialog.dismiss();
                    try {
                        if (response.body().getResponse().equalsIgnoreCase("Mobile Verified Thank You")) {
                            // Success closes the change dialog, writes the new number into
                            // EditProfile's static text view, and stores that text as UserLId.
                            // UserLId goes to whichever preferences file was last selected, since
                            // none is selected here.
                            alert.dismiss();
                            llMobileOTPCNG.setVisibility(View.VISIBLE);

                            MobileNewForDisplayUpdate = etNewMobNo.getText().toString();
                            EditProfile.tvMobileNumPrf.setText(MobileNewForDisplayUpdate);

                            SharedPrefSingleton.setSharedPreferencesValue("UserLId", EditProfile.tvMobileNumPrf.getText().toString());
                            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_MobNoVrfySuccess));
                        } else if (response.body().getResponse().equalsIgnoreCase("mobile otp expired regenerate otp")) {
                            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_MobileOTPExpiredRegenerateOTP));
                        } else if (response.body().getResponse().equalsIgnoreCase("Otp Does Not Match")) {
                            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_OTPDoesNotMatch));
                        } else if (response.body().getResponse().equalsIgnoreCase("Invalid Mobile Number")) {
                            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_InvalidMobileNumber));
                        } else
                            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                    } catch (Exception e) {
                        Log.e("AllDialogs.java :", e.getMessage());
                        AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MResult> call, @NonNull Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            Log.e("AllDialogs.java :", e.getMessage());
            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
        }
    }

//ChangeEmail
    public void checkChangeEmailDialog() {
        // Builds the change-email dialog. The old email and the old mobile, used as username, come
        // from ProfileViewEditActivity statics. Send runs three checks in order: both fields
        // filled, email format, then domain. Only the domain check can be bypassed, through a
        // confirmation popup. Verify needs a connection and a code. Resend calls insertUpdateEmail
        // directly.
        View view = View.inflate(context, R.layout.custom_change_email, null);
        tv_tittleChnEmail = view.findViewById(R.id.tv_tittleChnEmail);
        TextView tvOldEmailDisp = view.findViewById(R.id.tvOldEmailDisp);
        tvOldEmail = view.findViewById(R.id.tvOldEmail);
        TextView tvEmailMsgCNG = view.findViewById(R.id.tvEmailMsgCNG);
        TextView tvEmailResendOTPCNG = view.findViewById(R.id.tvEmailResendOTPCNG);
        tvOldMobNoAsUserNm = view.findViewById(R.id.tvOldMobNoAsUserNm);
        btnSendOtpCNGEmail = view.findViewById(R.id.btnSendOtpCNGEmail);
        Button btnEmailOtpVerifyCNG = view.findViewById(R.id.btnEmailOtpVerifyCNG);
        etNewEmailId = view.findViewById(R.id.etNewEmailId);
        etPasswordCNGEmail = view.findViewById(R.id.etPasswordCNGEmail);
        etOtpFromEmailCNG = view.findViewById(R.id.etOtpFromEmailCNG);
        LinearLayout llOldEmailDisp = view.findViewById(R.id.llOldEmailDisp);
        LinearLayout llNewEmailId = view.findViewById(R.id.llNewEmailId);
        LinearLayout llPassAndOtpEmail = view.findViewById(R.id.llPassAndOtpEmail);
        llEmailOTPCNG = view.findViewById(R.id.llEmailOTPCNG);
        llEmailVerifyCNG = view.findViewById(R.id.llEmailVerifyCNG);
        ibClose = view.findViewById(R.id.ibClose);
        tvOldEmail.setText(ProfileViewEditActivity.oldEmail);

        tvOldMobNoAsUserNm.setText(ProfileViewEditActivity.oldMobile);
        alert = new AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);

        btnSendOtpCNGEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace: a filled, well-formed address whose domain fails isValidEmailWithDomain
                // opens displayEmailInstructionPopup, and its Continue sends the request anyway. A
                // badly formed address stops at checkValidEmail. The numbered log lines record
                // which stage passed.
                if (checkEmailExist()) {
                    Log.e("1111","1111");
                    if (checkValidEmail()) {
                        Log.e("2222","2222");
                        if (checkValidEmailDomain()) {
                            Log.e("3333","3333");
                            insertUpdateEmail();
                        } else {
                            Log.e("4444","4444");
                            displayEmailInstructionPopup(etNewEmailId.getText().toString());
                        }
                    }
                }

            }
        });
        btnEmailOtpVerifyCNG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectivityReceiver.isConnected(context)) {
                    // Connectivity is checked before the empty-code test, the same order as in the
                    // other verify buttons.
                    if (!etOtpFromEmailCNG.getText().toString().isEmpty()) {
                        verifyChangeEmailId();
                    } else etOtpFromEmailCNG.setError(context.getString(R.string.msg_entMobOTP));
                } else {
                    AlertDialogManager.showDialog(context,
                            context.getString(R.string.intr_connection),
                            context.getString(R.string.intr_dissconnect));
                }
            }
        });
        tvEmailResendOTPCNG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insertUpdateEmail();
            }
        });
        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Shows the entered address with a confirmation checkbox. Continue follows the checkbox state,
     * so the request goes out only after the user ticks it. Cancel closes the popup and sends
     * nothing.
     */
    private void displayEmailInstructionPopup(String email) {
        View view = View.inflate(context, R.layout.email_popup_layout, null);
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);

        TextView tvEmail = view.findViewById(R.id.tvEmail);
        Button btnContinue = view.findViewById(R.id.btnContinue);
        Button btnCancel = view.findViewById(R.id.btnCancel);
        // Continue starts disabled. The checkbox listener below then enables and disables it to
        // match the tick.
        btnContinue.setEnabled(false);
        CheckBox chkConfirm = view.findViewById(R.id.chkConfirm);

        tvEmail.setText(email);

        chkConfirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (chkConfirm.isChecked()) {
                    btnContinue.setEnabled(true);
                } else {
                    btnContinue.setEnabled(false);
                }
            }
        });

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                insertUpdateEmail();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        // The animation style is set on the window attributes before show, so it applies when the
        // popup opens.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.show();
    }

    /**
     * Sends the old email, the new email, the password and the old mobile as username, under the
     * session user id.
     */
    private void insertUpdateEmail() {
        try {
            String userId = session.getUserDetails();
            com.belberex.leveltwo.registration.Response mmResponse = new com.belberex.leveltwo.registration.Response();
            mmResponse.setOldemail(tvOldEmail.getText().toString());
            mmResponse.setEmail(etNewEmailId.getText().toString());
            mmResponse.setPassword(etPasswordCNGEmail.getText().toString());
            // The old mobile shown in the dialog serves as the username, as in insertUpdate.
            mmResponse.setUsername(tvOldMobNoAsUserNm.getText().toString());

            MResult mResult = new MResult();
            mResult.setBody(mmResponse);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI service = RetroFitClient.getClient().create(RegistrationAPI.class);
            Call<MResult> callChangeEmail = service.UserEditEmailChangeProfile(userId, mResult);
            callChangeEmail.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(@NonNull Call<MResult> call, @NonNull Response<MResult> resp) {
                    if (Dialog.isShowing()) Dialog.dismiss();
                    try {
                        switch (resp.body().getResponse()) {
                            // When the code is sent, the new address is locked, the password
                            // hidden and the title changed. The new address is also stored as
                            // EMAIL_ID in OTP_VERIFY.
                            case "Otp Send On Email":
                                btnSendOtpCNGEmail.setEnabled(false);
                                llEmailOTPCNG.setVisibility(View.VISIBLE);
                                llEmailVerifyCNG.setVisibility(View.VISIBLE);
                                tv_tittleChnEmail.setText(context.getString(R.string.check_Mob_dialog));
                                etNewEmailId.setEnabled(false);
                                etPasswordCNGEmail.setVisibility(View.GONE);

                                SharedPrefSingleton.initSharedPreferences(context, "OTP_VERIFY");
                                SharedPrefSingleton.setSharedPreferencesValue("EMAIL_ID", etNewEmailId.getText().toString());
                                break;
                            case "Not Authenticate":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgEmailNotAutonticate));
                                break;
                            case "Old Email Not Exists":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgWrongOldEmailId));
                                break;
                            case "Email Already Exist":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_EmailIdAlreadyRegisteredWithUs));
                                break;
                            // The token mismatch is listed in both letter cases because the switch
                            // is case-sensitive. Both cases show the relogin dialog.
                            case "token not matches please re-login":
                                final android.app.AlertDialog sessionDialog = new android.app.AlertDialog.Builder(context).create();
                                sessionDialog.setTitle(context.getString(R.string.dialog_title));
                                sessionDialog.setMessage(context.getString(R.string.msg_sessionnotmatchespleaserelogin));
                                sessionDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        sessionDialog.dismiss();
                                        try {
                                            Intent intent = new Intent(context, Class.forName("com.prirolix.login.LoginActivity"));
                                            context.startActivity(intent);
                                            ((Activity) context).finish();
                                        } catch (ClassNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                        ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                    }
                                });
                                sessionDialog.show();
                                break;
                            case "Token not matches please re-login":
                                final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();
                                alertDialog.setTitle(context.getString(R.string.dialog_title));
                                alertDialog.setMessage(context.getString(R.string.msg_sessionnotmatchespleaserelogin));
                                alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                        try {
                                            Intent intent = new Intent(context, Class.forName("com.prirolix.login.LoginActivity"));
                                            context.startActivity(intent);
                                            ((Activity) context).finish();
                                        } catch (ClassNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                        ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                    }
                                });
                                alertDialog.show();
                                break;
                            default:
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                                break;
                        }
                    } catch (Exception e) {
                        Log.e("AllDialogs.java :", e.getMessage());
                        AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MResult> call, @NonNull Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            Log.e("AllDialogs.java :", e.getMessage());
            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Confirms the new email with the typed code under the session user id. Replies are checked
     * top to bottom, ignoring case, and anything unmatched shows the generic message.
     */
    private void verifyChangeEmailId() {
        try {
            MOTP mOTP = new MOTP();
            final String userId = session.getUserDetails();
            mOTP.setEmail(etNewEmailId.getText().toString());
            mOTP.setEmailotp(etOtpFromEmailCNG.getText().toString());

            MResult mResult = new MResult();
            mResult.setBody(mOTP);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI service = RetroFitClient.getClient().create(RegistrationAPI.class);
            Call<MResult> callOTP = service.verifyChangeEmailId(userId, mResult);
            callOTP.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(@NonNull Call<MResult> call, @NonNull Response<MResult> response) {
                    if (Dialog.isShowing()) Dialog.dismiss();
                    try {
                        // Success closes the change dialog and writes the new address into
                        // EditProfile's static email view. It then shows a notice whose OK opens
                        // EditProfile again without a transition.
                        if (response.body().getResponse().equalsIgnoreCase("Email Verified Thank You")) {
                            alert.dismiss();
                            llEmailOTPCNG.setVisibility(View.VISIBLE);

                            emailNewForDisplayUpdate = etNewEmailId.getText().toString();
                            EditProfile.tvEmailPrf.setText(emailNewForDisplayUpdate);

                            final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();
                            alertDialog.setTitle(context.getString(R.string.dialog_title));
                            alertDialog.setMessage(context.getString(R.string.msg_EmailVrfySuccess));
                            alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    alertDialog.dismiss();
                                    Intent intent = new Intent(context, EditProfile.class);
                                    context.startActivity(intent);
                                    ((Activity) context).overridePendingTransition(0, 0);

                                }
                            });
                            alertDialog.show();
                        } else if (response.body().getResponse().equalsIgnoreCase("Email otp expired regenerate otp")) {
                            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_EmailOTPExpiredRegenerateOTP));
                        } else if (response.body().getResponse().equalsIgnoreCase("Otp Does Not Match")) {
                            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_OTPDoesNotMatch));
                        } else if (response.body().getResponse().equalsIgnoreCase("Invalid Email")) {
                            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.invld_EmailId));
                        } else if (response.body().getResponse().equalsIgnoreCase("Invalid Otp Or Email")) {
                            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_InvalidOtpAndEmail));
                        } else if (response.body().getResponse().equalsIgnoreCase("Json Key Error")) {
                            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                        } else if (response.body().getResponse().equalsIgnoreCase("Token not matches please re-login")) {
                            final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();
                            alertDialog.setTitle(context.getString(R.string.dialog_title));
                            alertDialog.setMessage(context.getString(R.string.msg_sessionnotmatchespleaserelogin));
                            alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    alertDialog.dismiss();
                                    try {
                                        Intent intent = new Intent(context, Class.forName("com.prirolix.login.LoginActivity"));
                                        context.startActivity(intent);
                                        ((Activity) context).finish();
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                }
                            });
                            alertDialog.show();
                        } else if (response.body().getResponse().equalsIgnoreCase("token not matches please re-login")) {
                            final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();
                            alertDialog.setTitle(context.getString(R.string.dialog_title));
                            alertDialog.setMessage(context.getString(R.string.msg_sessionnotmatchespleaserelogin));
                            alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    alertDialog.dismiss();
                                    try {
                                        Intent intent = new Intent(context, Class.forName("com.prirolix.login.LoginActivity"));
                                        context.startActivity(intent);
                                        ((Activity) context).finish();
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                }
                            });
                            alertDialog.show();
                        } else
                            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                    } catch (Exception e) {
                        Log.e("AllDialogs.java :", e.getMessage());
                        AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MResult> call, @NonNull Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            Log.e("AllDialogs.java :", e.getMessage());
            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
        }
    }

//Changepassword
    public void checkChangePasswordDialog() {
        // Builds the change-password dialog with old, new and confirm fields. Submit validates
        // them, rejects an unchanged password locally, and otherwise calls insertUpdatePassword.
        // It rebinds alert and ibClose.
        View view = View.inflate(context, R.layout.custom_change_password, null);
        LinearLayout llChangePassword = view.findViewById(R.id.llChangePassword);
        TextView tv_tittleChnPassword = view.findViewById(R.id.tv_tittleChnPassword);
        etOldPassword = view.findViewById(R.id.etOldPassword);
        etNewPassword = view.findViewById(R.id.etNewPassword);
        etNewConfPassword = view.findViewById(R.id.etNewConfPassword);
        Button btnSubmitChangePswd = view.findViewById(R.id.btnSubmitChangePswd);
        ibClose = view.findViewById(R.id.ibClose);
        alert = new AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);
        btnSubmitChangePswd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkValidation()) {
                    // After validation, an unchanged password is rejected locally with a fixed
                    // error on the new-password field. The comparison is exact, so a change of
                    // letter case counts as different.
                    if (etOldPassword.getText().toString().equals(etNewPassword.getText().toString())) {
                        etNewPassword.setError("नवीन पासवर्ड आणि पूर्वीचा पासवर्ड सारखा नसावा");
                    } else {
                        insertUpdatePassword();
                    }
                }
            }
        });
        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Sends the old, new and confirmation passwords under the session user id. The server also
     * checks that the confirmation matches.
     */
    private void insertUpdatePassword() {
        try {
            com.belberex.leveltwo.registration.Response mmResponse = new com.belberex.leveltwo.registration.Response();
            mmResponse.setOldpassword(etOldPassword.getText().toString());
            mmResponse.setNewpassword(etNewPassword.getText().toString());
            mmResponse.setConfirmpassword(etNewConfPassword.getText().toString());

            final String userId = session.getUserDetails();
            MResult mResult = new MResult();
            mResult.setBody(mmResponse);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI service = RetroFitClient.getClient().create(RegistrationAPI.class);
            Call<MResult> callChngPassword = service.UserEditPasswordChangeProfile(userId, mResult);
            callChngPassword.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(@NonNull Call<MResult> call, @NonNull Response<MResult> resp) {
                    if (Dialog.isShowing()) Dialog.dismiss();
                    try {
                        // Replies are matched exactly, including the trailing period of the
                        // wrong-old-password text.
                        switch (resp.body().getResponse()) {
                            case "Password Changed Successfully":
                                // Success is the one reply that dismisses the change dialog here.
                                // Error replies leave it open for correction.
                                alert.dismiss();
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgPasswordChangedSuccess));
                                break;
                            case "Wrong Old Password.":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgOldPasswordWrong));
                                break;
                            case "Password did not Match":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.err_PwdNotMatch));
                                break;
                            case "session not matches please re-login":
                                final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();
                                alertDialog.setTitle(context.getString(R.string.dialog_title));
                                alertDialog.setMessage(context.getString(R.string.msg_sessionnotmatchespleaserelogin));
                                alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                        try {
                                            Intent intent = new Intent(context, Class.forName("com.prirolix.login.LoginActivity"));
                                            context.startActivity(intent);
                                            ((Activity) context).finish();
                                        } catch (ClassNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                        ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                    }
                                });
                                alertDialog.show();
                                break;
                            default:
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                                break;
                        }
                    } catch (Exception e) {
                        Log.e("AllDialogs.java :", e.getMessage());
                        AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MResult> call, @NonNull Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            Log.e("AllDialogs.java :", e.getMessage());
            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
        }
    }

//region CustomValidation
    private boolean checkValidation() {
        // Checks the password fields in order and stops at the first failure: old password
        // present, new password valid, confirmation present, then confirmation matching. The
        // failing field gets focus. Example: with an empty old password, the new password is not
        // checked at all.
        boolean check = true;
        View focusView = null;
        if (!Validation.hasText(etOldPassword, context.getString(R.string.msgOldPasswordReq))) {
            check = false;
            focusView = etOldPassword;
        } else if (!Validation.isValidPassword(etNewPassword, true, context)) {
            check = false;
            focusView = etNewPassword;
        } else if (!Validation.hasText(etNewConfPassword, context.getString(R.string.ent_conf_pwd))) {
            check = false;
            focusView = etNewConfPassword;
        } else if (!Validation.isPasswordMatching(etNewPassword, etNewConfPassword, context)) {
            check = false;
            focusView = etNewConfPassword;
        }
        // Focus moves only when a check failed. On success the focus is left where it was.
        if (focusView != null) {
            focusView.requestFocus();
        }

        return check;
    }

    /**
     * Checks the change-mobile fields in order: new number present, new number valid, then
     * password present. The first failing field gets focus, and later checks are skipped.
     */
    private boolean checkValidationChangeMobile() {
        boolean check = true;
        View focusView = null;
        if (!Validation.hasText(etNewMobNo, context.getString(R.string.ent_mobNo))) {
            check = false;
            focusView = etNewMobNo;
        } else if (!Validation.isValidMoNo(etNewMobNo, true, context)) {
            check = false;
            focusView = etNewMobNo;
        } else if (!Validation.hasText(etPasswordCNG, context.getString(R.string.ent_pwd))) {
            check = false;
            focusView = etPasswordCNG;
        }
        if (focusView != null) {
            focusView.requestFocus();
        }

        return check;
    }

    /**
     * Checks only that the new email and the password fields are non-empty, focusing the first
     * empty one. The format and domain are checked by the two methods below.
     */
    private boolean checkEmailExist() {
        boolean check = true;
        View focusView = null;
        if (!Validation.hasText(etNewEmailId, context.getString(R.string.ent_emailId))) {
            check = false;
            focusView = etNewEmailId;
        } else if (!Validation.hasText(etPasswordCNGEmail, context.getString(R.string.ent_pwd))) {
            check = false;
            focusView = etPasswordCNGEmail;
        }
        if (focusView != null) {
            focusView.requestFocus();
        }
        return check;
    }

    /**
     * Checks the new address with isValidEmail and focuses the field when it fails.
     */
    private boolean checkValidEmail() {
        boolean check = true;
        View focusView = null;
        if (!Validation.isValidEmail(etNewEmailId, true, context)) {
            check = false;
            focusView = etNewEmailId;
        }

        if (focusView != null) {
            focusView.requestFocus();
        }

        return check;
    }

    /**
     * Checks the new address with isValidEmailWithDomain. A failure here opens the confirmation
     * popup instead of blocking the request.
     */
    private boolean checkValidEmailDomain() {
        boolean check = true;
        View focusView = null;
        if (!Validation.isValidEmailWithDomain(etNewEmailId, true, context)) {
            check = false;
            focusView = etNewEmailId;
        }

        if (focusView != null) {
            focusView.requestFocus();
        }

        return check;
    }

//endregion

}
