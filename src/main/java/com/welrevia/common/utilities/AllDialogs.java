/*
 * Drives the app's modal dialogs for the four registration summary steps, logout, mobile and email
 * OTP verification, and changes of mobile, email and password, each backed by a Retrofit call. A
 * public method inflates a layout, fills it from the shared-preference store or from static
 * profile values, wires its buttons and shows it. A button then calls a private method that packs
 * values into a model wrapped in MResult, shows a blocking ProgressDialog and enqueues the
 * request. The callback maps the server's reply string to a UI change or a message dialog.
 * Instance fields keep the open dialog and its views so later callbacks can reach them, and the
 * context is cast to Activity throughout, so it must be one.
 */
package com.welrevia.common.utilities;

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

import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.smarttoast.Toasty;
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
 * One instance wraps one context. Many view fields below are assigned only when a particular
 * dialog is opened and are read again inside that dialog's network callbacks. A private send
 * method therefore works only after the public method that builds its dialog has run on the same
 * instance. Opening a second editable dialog on the same instance replaces the shared alert and
 * view references, and the first dialog's callbacks then act on the newer views.
 */
public class AllDialogs {
    private final Context context;
    private final SessionManager session;
    private final Validation validation;
    /**
     * Inputs of the change-mobile, change-email and change-password dialogs and the mobile number
     * of the check-mobile dialog. Each stays null until its own dialog method has run.
     * insertUpdate, insertUpdateEmail, insertUpdatePassword and the verify methods read text from
     * them when the request is built, not when the dialog opens, so the values sent are whatever
     * the user has typed by the time of the click.
     */
    private MaterialEditText etMobileNo, etNewMobNo, etNewEmailId, etOldPassword, etNewPassword, etNewConfPassword, etPasswordCNGEmail, etPasswordCNG, etOtpFromEmailCNG;
    /**
     * Public and static, so there is one field for all instances. checkMobileDialog binds it to
     * the plain OTP input and checkChangeMobileDialog binds it to the change-dialog OTP input, and
     * whichever opened last wins. verifyMobileOTP and verifyChangeMobileOTP both read the OTP from
     * this field rather than from a local view.
     */
    public static MaterialEditText etOtpFromMobile;
    private MaterialEditText etOtpFromEmail;
    private ActivityToFragment activityToFragment;
    private Button btnSendOTP, btnSendOtpCNG, btnSendOtpCNGEmail;
    private LinearLayout llEmailOTP, llEmailVerify;
    private ImageButton ibClose;
    /**
     * The editable dialog that is currently open. It is reassigned by verifyEmailDialog,
     * checkMobileDialog, checkChangeMobileDialog, checkChangeEmailDialog and
     * checkChangePasswordDialog. Success callbacks close the dialog through this field, and the
     * registration summary dialogs and the email instruction popup use local dialogs so they leave
     * it untouched.
     */
    private AlertDialog alert;
    private LinearLayout llMobileOTP, llMobileVerify, llMobileChange;
    private LinearLayout llMobileOTPCNG, llMobileVerifyCNG, llEmailOTPCNG, llEmailVerifyCNG;
    private TextView tvTitle, tv_tittleChnEmail;
    /**
     * Public static flag. This class only ever assigns false, and it does so when the server
     * reports that a mobile OTP was sent.
     */
    public static boolean isMobileOtpPending;
    /**
     * These hold the newly verified mobile number and email just before each is copied into the
     * matching static label on EditProfile. Being static, they keep the last verified values
     * across instances.
     */
    private static String MobileNewForDisplayUpdate, emailNewForDisplayUpdate;
    private TextView tvOldMobNo, tvOldEmail, tvOldMobNoAsUserNm;

    /**
     * Builds a Validation and a SessionManager from the given context. No dialog is created here,
     * and every later method relies on this context being an Activity.
     */
    public AllDialogs(Context context) {
        this.context = context;
        validation = new Validation();
        session = new SessionManager(context);
    }

    /**
     * Shows a read-only summary of registration step one, taken from the REGISTRATION store. Edit
     * only closes the summary, so the form behind it stays editable. OK closes it and submits
     * through insertPersonalDetails1, passing the validate button and the step layout through so
     * they can be locked once the server accepts the data.
     */
    public void displayBasicDetailDialog(Button btnValidate, LinearLayout llRegistration1) {
        View dialogView = View.inflate(context, R.layout.basic_detail_dialog, null);

        TextView tvSDistrict = dialogView.findViewById(R.id.tvSDistrict);
        TextView tvSTaluka = dialogView.findViewById(R.id.tvSTaluka);
        TextView tvSSchollIndNo = dialogView.findViewById(R.id.tvSSchollIndNo);
        TextView tvSSchollNm = dialogView.findViewById(R.id.tvSSchoolNm);
        TextView tvSDesignation = dialogView.findViewById(R.id.tvSDesignation);
        TextView tvEdit = dialogView.findViewById(R.id.tvEdit);
        TextView tvOk = dialogView.findViewById(R.id.tvOk);

        //shared preference
        SharedPrefSingleton.initSharedPreferences(context, "REGISTRATION");
        tvSDistrict.setText(SharedPrefSingleton.getSharedPreferencesValue("District", ""));
        tvSTaluka.setText(SharedPrefSingleton.getSharedPreferencesValue("Taluka", ""));
        tvSSchollIndNo.setText(SharedPrefSingleton.getSharedPreferencesValue("SchlIndxNo", ""));
        tvSSchollNm.setText(SharedPrefSingleton.getSharedPreferencesValue("SchlNm", ""));
        tvSDesignation.setText(SharedPrefSingleton.getSharedPreferencesValue("Designation", ""));


        // Not cancelable, so the back key and taps outside cannot close the summary; only Edit or
        // OK can. Each call builds a new local dialog, so the shared alert field is not touched.
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(dialogView);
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
                // The summary is dismissed before the request starts, so only the progress dialog
                // stays on screen while the call runs.
                insertPersonalDetails1(btnValidate, llRegistration1);
            }
        });

        alert.show();
    }

    /**
     * Sends step one to the server. The summary shows the district and taluka names, but this body
     * sends the District_Id and Taluka_Id keys, so the step form has to store both the display
     * text and the id. The token comes from SessionManager, and the reply string decides between
     * locking the step and showing a message.
     */
    private void insertPersonalDetails1(Button btnValidate, LinearLayout llRegistration1) {
        try {
            MProfileDetail mProfileDetail = new MProfileDetail();
            SharedPrefSingleton.initSharedPreferences(context, "REGISTRATION");
            mProfileDetail.setDistrict(SharedPrefSingleton.getSharedPreferencesValue("District_Id", ""));
            mProfileDetail.setTaluka(SharedPrefSingleton.getSharedPreferencesValue("Taluka_Id", ""));
            mProfileDetail.setSchoolindex(SharedPrefSingleton.getSharedPreferencesValue("SchlIndxNo", ""));
            mProfileDetail.setSchoolname(SharedPrefSingleton.getSharedPreferencesValue("SchlNm", ""));

            String str = SharedPrefSingleton.getSharedPreferencesValue("Designation", "");

            // The stored designation is the label the user picked. Exactly one fixed label maps to
            // position "headmaster", and every other value, including an empty string, maps to
            // "teacher".
            if (str.equals("मुख्याध्यापक")) {
                mProfileDetail.setPosition("headmaster");
            } else {
                mProfileDetail.setPosition("teacher");
            }

            // Each of the four step requests carries the same event value, "stpper".
            mProfileDetail.setEvent("stpper");

            // The session token travels as a separate argument beside the body. The server's
            // "session not matches" reply is handled below by sending the user back to login.
            final String token = session.getUserDetails();

            final MResult results = new MResult();
            results.setBody(mProfileDetail);

            // The progress dialog cannot be cancelled, so the user cannot act while the call is in
            // flight. Each callback dismisses it: onResponse only if it is still showing, and
            // onFailure directly.
            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();
            // A new API proxy is created on each call. enqueue runs the request off the main
            // thread, and Retrofit on Android delivers onResponse and onFailure on the main
            // thread, which is why the callbacks can touch views directly.
            RegistrationAPI registrationAPI = RetroFitClient.getClient().create(RegistrationAPI.class);
            registrationAPI.updateUserProfile1(token, results).enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }

                    try {
                        // The reply text is matched exactly and case-sensitively, including the
                        // server's own spellings such as "postion". A null body or a null response
                        // field throws inside this try and ends in the generic exception message.
                        // A string that matches no case shows nothing.
                        switch (response.body().getResponse().toString()) {
                            case "Information added Successfully":

                                SharedPrefSingleton.initSharedPreferences(context, "REGISTRATION");
                                // The flag returned by the server is saved under STEP_FLAG in the
                                // REGISTRATION store before any view is touched. So if a later
                                // step in this branch throws, the flag is still saved even though
                                // the user sees the exception message.
                                SharedPrefSingleton.setSharedPreferencesValue("STEP_FLAG", response.body().getFlag());

                                // These spinners are static fields on BasicDetailsFragment, so the
                                // fragment must already have created them. If it has not, a
                                // NullPointerException is caught below and the user sees the
                                // exception message although the server accepted the data.
                                BasicDetailsFragment.spDistrict.setEnabled(false);
                                BasicDetailsFragment.spTaluka.setEnabled(false);

                                btnValidate.setVisibility(View.GONE);

                                // The context is cast to ActivityToFragment here. An Activity that
                                // does not implement it throws ClassCastException, which is caught
                                // by the surrounding try.
                                activityToFragment = (ActivityToFragment) context;
                                activityToFragment.enableContinueButton(true);

                                // Disables every input under the step layout, so once the server
                                // has accepted the data the submitted values cannot be edited
                                // again.
                                validation.disableAll(llRegistration1);
                                break;

                            // A session mismatch shows a framework dialog whose OK opens the login
                            // activity, looked up by its fully qualified class name. If that
                            // lookup fails, the stack trace is printed and finish is skipped
                            // because it sits inside the try, so the user stays on this screen.
                            // The transition call after the try runs either way.
                            case "session not matches please re-login":
                                final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();
                                alertDialog.setTitle(context.getString(R.string.dialog_title));
                                alertDialog.setMessage(context.getString(R.string.msg_sessionnotmatchespleaserelogin));
                                alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                        try {
                                            Intent j = new Intent(context, Class.forName("com.prirolix.login.LoginActivity"));
                                            context.startActivity(j);
                                            ((Activity) context).finish();
                                        } catch (ClassNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                        ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                    }
                                });
                                alertDialog.show();
                                break;

                            // Both "Select Proper Position" and "invalid postion" show the same
                            // proper-position message. The two "already postion full" replies each
                            // have their own message for headmaster and for teacher.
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

                            // Three server replies, "provided data is incorrect", "Something Went
                            // Wrong" and "json key error", all show the same generic message.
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
                        AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
                    }
                }

                // Covers network errors and bodies that cannot be parsed. The progress dialog is
                // closed and a short error toast is shown. The form stays editable, so the user
                // can open the summary and press OK again.
                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            // Catches failures while the request is being built, such as a store read or client
            // creation. No request is sent, so the progress dialog may never have been shown.
            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Shows registration step two: Aadhaar number, gender, date of birth, address and bank details
     * from the REGISTRATION store. It works like the step-one summary: Edit closes it, and OK
     * closes it and calls insertPersonalDetails2.
     */
    public void displayPersonalDetailDialog(Button btnValidate, LinearLayout llRegistration2) {
        View dialogView = View.inflate(context, R.layout.personal_detail_dialog, null);

        TextView tvSAdhaarNo = dialogView.findViewById(R.id.tvSAdhaarNo);
        TextView tvSGender = dialogView.findViewById(R.id.tvSGender);
        TextView tvSBOD = dialogView.findViewById(R.id.tvSBOD);
        TextView tvSAddress = dialogView.findViewById(R.id.tvSAddress);
        TextView tvSBankName = dialogView.findViewById(R.id.tvSBankName);
        TextView tvSIFSCCode = dialogView.findViewById(R.id.tvSIFSCCode);
        TextView tvSAccNum = dialogView.findViewById(R.id.tvSAccNum);
        TextView tvEdit = dialogView.findViewById(R.id.tvEdit);
        TextView tvOk = dialogView.findViewById(R.id.tvOk);

        //shared preference
        SharedPrefSingleton.initSharedPreferences(context, "REGISTRATION");
        tvSAdhaarNo.setText(SharedPrefSingleton.getSharedPreferencesValue("AdhaarNo", ""));
        tvSGender.setText(SharedPrefSingleton.getSharedPreferencesValue("Gender", ""));
        // The summary shows the DOB key, while insertPersonalDetails2 sends DOBTOSHOW. Step two
        // must store both keys for what is shown to match what is sent.
        tvSBOD.setText(SharedPrefSingleton.getSharedPreferencesValue("DOB", ""));
        tvSAddress.setText(SharedPrefSingleton.getSharedPreferencesValue("Address", ""));
        tvSBankName.setText(SharedPrefSingleton.getSharedPreferencesValue("BankName", ""));
        tvSIFSCCode.setText(SharedPrefSingleton.getSharedPreferencesValue("IFSCCode", ""));
        tvSAccNum.setText(SharedPrefSingleton.getSharedPreferencesValue("AccNo", ""));


        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(dialogView);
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
     * Sends step two. On success it saves STEP_FLAG, hides the validate button, enables Continue
     * and disables the layout. Unlike steps one, three and four, it locks no fragment spinner.
     */
    private void insertPersonalDetails2(Button btnValidate, LinearLayout llRegistration2) {
        try {
            MProfileDetail mProfileDetail = new MProfileDetail();
            SharedPrefSingleton.initSharedPreferences(context, "REGISTRATION");
            // Spaces are removed before sending, so a value stored as "1111 2222 3333" is sent as
            // "111122223333". Other characters are kept as stored.
            mProfileDetail.setAadharno(SharedPrefSingleton.getSharedPreferencesValue("AdhaarNo", "").replace(" ", ""));

            String gender = SharedPrefSingleton.getSharedPreferencesValue("Gender", "");

            // Gender is stored as the localized label. Only an exact match with the localized male
            // string gives "male"; any other value, including an empty one, is sent as "female".
            if (gender.equals(context.getString(R.string.male))) {
                gender = "male";
            } else {
                gender = "female";
            }
            mProfileDetail.setGender(gender);


            mProfileDetail.setDateofbirth(SharedPrefSingleton.getSharedPreferencesValue("DOBTOSHOW", ""));
            mProfileDetail.setAddress(SharedPrefSingleton.getSharedPreferencesValue("Address", ""));
            mProfileDetail.setBankname(SharedPrefSingleton.getSharedPreferencesValue("BankName", ""));
            mProfileDetail.setIfsccode(SharedPrefSingleton.getSharedPreferencesValue("IFSCCode", ""));
            mProfileDetail.setAccno(SharedPrefSingleton.getSharedPreferencesValue("AccNo", ""));

            mProfileDetail.setEvent("stpper");

            final String token = session.getUserDetails();

            final MResult results = new MResult();
            results.setBody(mProfileDetail);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI registrationAPI = RetroFitClient.getClient().create(RegistrationAPI.class);
            registrationAPI.updateUserProfile2(token, results).enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }

                    try {
                        switch (response.body().getResponse().toString()) {
                            case "Information added Successfully":

                                SharedPrefSingleton.initSharedPreferences(context, "REGISTRATION");
                                SharedPrefSingleton.setSharedPreferencesValue("STEP_FLAG", response.body().getFlag());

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
                                            Intent j = new Intent(context, Class.forName("com.prirolix.login.LoginActivity"));
                                            context.startActivity(j);
                                            ((Activity) context).finish();
                                        } catch (ClassNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                        ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                    }
                                });
                                alertDialog.show();
                                break;

                            // Besides the shared error replies, step two maps two messages of its
                            // own: "Select Right Gender" to the answer-required message, and a
                            // duplicate Aadhaar number to the Aadhaar message.
                            case "Select Right Gender":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgAnsRequired));
                                break;

                            case "provided data is incorrect":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                                break;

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
                        AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Joins the non-empty values stored under 8thClass, 9thClass and 10thClass, always in that
     * order and separated by ", ". It does not select a store itself, so callers select
     * REGISTRATION first; both callers do. If all three are empty, the result is an empty string.
     */
    private String getGrade() {
        String strGrade = "";
        String Class8 = SharedPrefSingleton.getSharedPreferencesValue("8thClass", "");
        String Class9 = SharedPrefSingleton.getSharedPreferencesValue("9thClass", "");
        String Class10 = SharedPrefSingleton.getSharedPreferencesValue("10thClass", "");

        // The outer test requires at least one non-empty value. The branches inside cover the
        // seven non-empty combinations, so each such input matches exactly one branch.
        if (!Class8.equals("") || !Class9.equals("") || !Class10.equals("")) {
            if (!Class8.equals("") && !Class9.equals("") && !Class10.equals("")) {
                strGrade = Class8 + ", " + Class9 + ", " + Class10;
            } else if (!Class8.equals("") && !Class9.equals("") && Class10.equals("")) {
                strGrade = Class8 + ", " + Class9;
            } else if (!Class8.equals("") && Class9.equals("") && Class10.equals("")) {
                strGrade = Class8;
            } else if (Class8.equals("") && !Class9.equals("") && !Class10.equals("")) {
                strGrade = Class9 + ", " + Class10;
            } else if (Class8.equals("") && Class9.equals("") && !Class10.equals("")) {
                strGrade = Class10;
            } else if (Class8.equals("") && !Class9.equals("") && Class10.equals("")) {
                strGrade = Class9;
            } else if (!Class8.equals("") && Class9.equals("") && !Class10.equals("")) {
                // Example: 8thClass "A", 9thClass empty and 10thClass "C" reach this branch and
                // give "A, C". The empty middle value leaves no doubled separator.
                strGrade = Class8 + ", " + Class10;
            }
        }
        return strGrade;
    }

    /**
     * Shows registration step three: year of joining, subject and the joined grade text. OK closes
     * the summary and calls insertPersonalDetails3.
     */
    public void displayServiceDetailDialog(Button btnValidate, LinearLayout llRegistration3) {
        View dialogView = View.inflate(context, R.layout.service_detail_dialog, null);

        TextView tvSYOJ = dialogView.findViewById(R.id.tvSYOJ);
        TextView tvSSub = dialogView.findViewById(R.id.tvSSub);
        TextView tvSGrades = dialogView.findViewById(R.id.tvSGrades);
        TextView tvEdit = dialogView.findViewById(R.id.tvEdit);
        TextView tvOk = dialogView.findViewById(R.id.tvOk);

        //shared preference
        SharedPrefSingleton.initSharedPreferences(context, "REGISTRATION");
        tvSYOJ.setText(SharedPrefSingleton.getSharedPreferencesValue("YearOfJoining", ""));
        tvSSub.setText(SharedPrefSingleton.getSharedPreferencesValue("Subject", ""));

        // This call comes after REGISTRATION is selected above, which getGrade relies on because
        // it reads the class keys without selecting a store itself.
        tvSGrades.setText(getGrade());

        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(dialogView);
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
     * Sends step three. The stored year of joining goes into the date-of-joining field, and the
     * grade is the same joined text the summary showed, such as "A, C".
     */
    private void insertPersonalDetails3(Button btnValidate, LinearLayout llRegistration3) {
        try {
            MProfileDetail mProfileDetail = new MProfileDetail();
            SharedPrefSingleton.initSharedPreferences(context, "REGISTRATION");
            mProfileDetail.setDateofjoining(SharedPrefSingleton.getSharedPreferencesValue("YearOfJoining", ""));
            mProfileDetail.setSubject(SharedPrefSingleton.getSharedPreferencesValue("Subject", ""));

            String strGrade = "";

            strGrade = getGrade();

            mProfileDetail.setGrade(strGrade);

            mProfileDetail.setEvent("stpper");

            final String token = session.getUserDetails();

            final MResult results = new MResult();
            results.setBody(mProfileDetail);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI registrationAPI = RetroFitClient.getClient().create(RegistrationAPI.class);
            registrationAPI.updateUserProfile3(token, results).enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }

                    try {
                        switch (response.body().getResponse().toString()) {
                            case "Information added Successfully":

                                SharedPrefSingleton.initSharedPreferences(context, "REGISTRATION");
                                SharedPrefSingleton.setSharedPreferencesValue("STEP_FLAG", response.body().getFlag());

                                // Locks the static year spinner on ServiceDetailsFragment. As in
                                // step one, a missing spinner throws, and the catch shows the
                                // exception message after STEP_FLAG has already been saved.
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
                                            Intent j = new Intent(context, Class.forName("com.prirolix.login.LoginActivity"));
                                            context.startActivity(j);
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

                            // Here an unlisted reply falls to default and shows the generic
                            // message, so every reply produces some dialog.
                            default:
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                                break;
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
        }
    }


    /**
     * Shows registration step four. Each degree is displayed together with its specialisation, and
     * the other-qualification text is shown as stored. OK closes the summary and calls
     * insertPersonalDetails4.
     */
    public void displayEducationDetailDialog(Button btnValidate, LinearLayout llRegistration4) {
        View dialogView = View.inflate(context, R.layout.education_detail_dialog, null);

        TextView tvSUdrGrad = dialogView.findViewById(R.id.tvSUdrGrad);
        TextView tvSPstGrad = dialogView.findViewById(R.id.tvSPstGrad);
        TextView tvSProfesnl = dialogView.findViewById(R.id.tvSProfesnl);
        TextView tvSOther = dialogView.findViewById(R.id.tvSOther);
        TextView tvEdit = dialogView.findViewById(R.id.tvEdit);
        TextView tvOk = dialogView.findViewById(R.id.tvOk);

        //shared preference
        SharedPrefSingleton.initSharedPreferences(context, "REGISTRATION");
        String undergraduate = SharedPrefSingleton.getSharedPreferencesValue("UnderGraduate", "");
        String uspecialisation = SharedPrefSingleton.getSharedPreferencesValue("USpecialisation", "");

        // With a specialisation, a degree shows as name(spec): "B.A." with "History" becomes
        // "B.A.(History)". Without one, the name is followed by a single space, as in "B.A. ". An
        // empty degree with an empty specialisation shows just " ".
        if (uspecialisation.equals("")) {
            tvSUdrGrad.setText(undergraduate + " " + uspecialisation);
        } else {
            tvSUdrGrad.setText(undergraduate + "(" + uspecialisation + ")");
        }

        String postgraduate = SharedPrefSingleton.getSharedPreferencesValue("PostGraduate", "");
        String pspecialisation = SharedPrefSingleton.getSharedPreferencesValue("PSpecialisation", "");

        if (pspecialisation.equals("")) {
            tvSPstGrad.setText(postgraduate + " " + pspecialisation);
        } else {
            tvSPstGrad.setText(postgraduate + "(" + pspecialisation + ")");
        }

        String professional = SharedPrefSingleton.getSharedPreferencesValue("Professional", "");
        String professional_sub = SharedPrefSingleton.getSharedPreferencesValue("Professional_Sub", "");

        if (professional_sub.equals("")) {
            tvSProfesnl.setText(professional + " " + professional_sub);
        } else {
            tvSProfesnl.setText(professional + "(" + professional_sub + ")");
        }

        tvSOther.setText(SharedPrefSingleton.getSharedPreferencesValue("Other", ""));

        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(dialogView);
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
     * Sends step four. The degrees and specialisations go as separate raw fields, not as the
     * combined text the summary showed.
     */
    private void insertPersonalDetails4(Button btnValidate, LinearLayout llRegistration4) {
        try {
            MProfileDetail mProfileDetail = new MProfileDetail();
            SharedPrefSingleton.initSharedPreferences(context, "REGISTRATION");
            mProfileDetail.setUndergraduation(SharedPrefSingleton.getSharedPreferencesValue("UnderGraduate", ""));
            mProfileDetail.setUgspecial(SharedPrefSingleton.getSharedPreferencesValue("USpecialisation", ""));
            mProfileDetail.setPostgraduation(SharedPrefSingleton.getSharedPreferencesValue("PostGraduate", ""));
            mProfileDetail.setPgspecial(SharedPrefSingleton.getSharedPreferencesValue("PSpecialisation", ""));
            mProfileDetail.setProfessional(SharedPrefSingleton.getSharedPreferencesValue("Professional", ""));
            mProfileDetail.setProfessionalspecil(SharedPrefSingleton.getSharedPreferencesValue("Professional_Sub", ""));
            mProfileDetail.setOther(SharedPrefSingleton.getSharedPreferencesValue("Other", ""));
            mProfileDetail.setEvent("stpper");

            final String token = session.getUserDetails();

            final MResult results = new MResult();
            results.setBody(mProfileDetail);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI registrationAPI = RetroFitClient.getClient().create(RegistrationAPI.class);
            registrationAPI.updateUserProfile4(token, results).enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }

                    try {
                        // The reply is tested with an if/else chain: the first two tests ignore
                        // case, the rest are exact. Every reply that is not a success or a session
                        // mismatch ends in the generic message. A null reply throws and ends in
                        // the exception message.
                        if (response.body().getResponse().equalsIgnoreCase("Information added Successfully")) {
                            SharedPrefSingleton.initSharedPreferences(context, "REGISTRATION");
                            SharedPrefSingleton.setSharedPreferencesValue("STEP_FLAG", response.body().getFlag());

                            // Locks the three degree spinners, which are static fields on
                            // EducationDetailsFragment, before the layout is disabled.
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
                                        Intent j = new Intent(context, Class.forName("com.prirolix.login.LoginActivity"));
                                        context.startActivity(j);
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
                        AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
                    }

                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Asks the user to confirm logout. Yes deletes a hidden folder on external storage, then ends
     * the session through getLogout. No only closes the confirmation. The folder is deleted before
     * the server call and whether or not that call succeeds.
     */
    public void logout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.msg_LogoutConfirmation);
        builder.setMessage(R.string.msg_Doyouwantloggedout);

        builder.setPositiveButton(context.getString(R.string.msg_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogName, int which) {
                dialogName.dismiss();

                // The path is the external storage root followed by "/.MAACPD". deleteDirectory
                // removes its contents depth-first and ignores the result.
                deleteDirectory(new File(Environment.getExternalStorageDirectory() + "/" + ".MAACPD"));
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
     * Logs out on the server as a best effort. A reply of any kind, a network failure, or an
     * exception while building the call all end in callLogout, so the local session is cleared and
     * login opens on every path.
     */
    private void getLogout() {
        try {
            final String token = session.getUserDetails();

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI registrationAPI = RetroFitClient.getClient().create(RegistrationAPI.class);
            registrationAPI.logout(token).enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    // The reply body is not read; a server error message still logs the user out
                    // locally.
                    callLogout();
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    Dialog.dismiss();
                    callLogout();
                }
            });
        } catch (Exception e) {
            callLogout();
        }
    }

    /**
     * Clears the stored session first and only then looks up the login activity. If that lookup
     * fails, the session is already cleared but no screen opens, and only a stack trace is
     * printed.
     */
    private void callLogout() {
        try {
            session.logoutUser();
            Intent j = new Intent(context, Class.forName("com.prirolix.login.LoginActivity"));
            // open login in a fresh task, without animation or a recents entry
            j.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(j);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes a directory tree depth-first and returns the result of deleting the given path. A
     * missing path skips the loop, and delete then returns false. Return values of the nested
     * calls and file deletes are not checked; a directory that still has children fails its own
     * delete.
     */
    private static boolean deleteDirectory(File path) {
        if (path.exists()) {
            File[] files = path.listFiles();
            // A null listing, which happens for a plain file or a directory that cannot be read,
            // makes the method return true at once, before the delete at the end is reached.
            if (files == null) {
                return true;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteDirectory(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        return (path.delete());
    }

    /**
     * Shows a session-expired dialog with only a title and a Yes button. It cannot be cancelled,
     * and Yes clears the session without opening another screen.
     */
    private void sessionExpiredDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.msg_SessionExpired);

        builder.setCancelable(false);

        builder.setPositiveButton(context.getString(R.string.msg_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogName, int which) {
                dialogName.dismiss();
                session.logoutUser();
            }
        });
        builder.show();
    }

    /**
     * Waits, then opens the login activity and finishes the current one. new Handler() binds to
     * the looper of the calling thread, so this must be called on a thread that has one, such as
     * the main thread.
     */
    public void splashDelay() {
        // The delay is in milliseconds: 3000 ms is three seconds.
        int SPLASH_DISPLAY_LENGTH = 3000;
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                try {

                    Intent i = new Intent(context, Class.forName("com.prirolix.login.LoginActivity"));
                    context.startActivity(i);

                    ((Activity) context).finish();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    /**
     * Lets the user confirm an email through an OTP. The email is shown read-only. Send OTP calls
     * verifyEmailId, Change closes this dialog and opens the change-email dialog, Verify needs a
     * connection and a non-empty OTP, Resend calls resendEmailOTP, and the close icon dismisses.
     */
    public void verifyEmailDialog(final String email, final String mobile) {
        View dialogView = View.inflate(context, R.layout.verify_email_dialog, null);

        final MaterialEditText etEmailId = dialogView.findViewById(R.id.etEmailId);
        etOtpFromEmail = dialogView.findViewById(R.id.etOtpFromEmail);
        TextView tvEmailChange = dialogView.findViewById(R.id.tvEmailChange);
        TextView tvEmailResendOTP = dialogView.findViewById(R.id.tvEmailResendOTP);

        llEmailOTP = dialogView.findViewById(R.id.llEmailOTP);
        llEmailVerify = dialogView.findViewById(R.id.llEmailVerify);

        btnSendOTP = dialogView.findViewById(R.id.btnSendOTP);

        ibClose = dialogView.findViewById(R.id.ibClose);

        Button btnEmailOTPVerify = dialogView.findViewById(R.id.btnEmailOtpVerify);

        // The dialog is stored in the shared alert field so the success callback of verifyEmailOTP
        // can close it later.
        alert = new AlertDialog.Builder(context).create();
        alert.setView(dialogView);
        alert.setCancelable(false);

        etEmailId.setText(email);
        etEmailId.setEnabled(false);

        btnSendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyEmailId(email, mobile);
            }
        });

        tvEmailChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so it refers to whichever dialog was stored
                // last. Here that is still this dialog, because nothing else has opened in the
                // meantime.
                AllDialogs.this.alert.cancel();
                checkChangeEmailDialog();
            }
        });


        btnEmailOTPVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only Verify checks connectivity before calling. Send and Resend go straight to
                // the network, and their failures show the retry toast.
                if (ConnectivityReceiver.isConnected(context)) {
                    if (!etOtpFromEmail.getText().toString().equals("")) {
                        verifyEmailOTP(email);
                    } else {
                        etOtpFromEmail.setError(context.getString(R.string.msg_entEmlOTP));
                    }
                } else {
                    AlertDialogManager.showDialog(context, context.getString(R.string.intr_connection), context.getString(R.string.intr_dissconnect));
                }
            }
        });

        tvEmailResendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendEmailOTP(email);
            }
        });

        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllDialogs.this.alert.dismiss();
            }
        });


        alert.show();
    }

    private void verifyEmailId(final String email, final String mobile) {
        try {
            MTraineeRegistration mTraineeRegistration = new MTraineeRegistration();
            mTraineeRegistration.setEmail(email.toLowerCase().trim());
            mTraineeRegistration.setMobile(mobile);

            final MResult results = new MResult();
            results.setBody(mTraineeRegistration);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();
            RegistrationAPI registrationAPI = RetroFitClient.getClient().create(RegistrationAPI.class);
            registrationAPI.signupWithEmail(results).enqueue(new Callback<MTraineeRegistration>() {
                @Override
                public void onResponse(Call<MTraineeRegistration> call, Response<MTraineeRegistration> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    try {
                        // Matches the reply exactly. "error in  email otp send" contains two
                        // spaces, as the server sends it. Both "email otp pending" and that error
                        // show the spam-folder message.
                        switch (response.body().getResponse()) {
                            case "mobile not exists":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_mob_not_exist));
                                break;

                            // An email that is already verified leads, after OK, to the dialog
                            // that offers to move to the forgot-password screen.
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

                            case "email exist with another user":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_email_exist_with_another));
                                break;

                            case "email otp pending":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_spam_dialog));
                                break;

                            case "otp sent to email":
                                btnSendOTP.setEnabled(false);
                                llEmailOTP.setVisibility(View.VISIBLE);
                                llEmailVerify.setVisibility(View.VISIBLE);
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
                        AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MTraineeRegistration> call, Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            // this.context is the same final field used elsewhere; the prefix changes nothing.
            AlertDialogManager.showDialog(context, this.context.getString(R.string.dialog_title), this.context.getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Checks the typed OTP against the given email. On success, OK closes the verify dialog
     * through the shared alert field and opens EditProfile without a transition animation. A
     * failure while building the request only prints a stack trace and shows nothing to the user.
     */
    private void verifyEmailOTP(final String email) {
        try {
            MOTP mOTP = new MOTP();
            mOTP.setEmail(email);
            // The OTP is read from the email OTP field of the dialog opened by verifyEmailDialog,
            // so that dialog must have been built on this instance.
            mOTP.setEmailotp(etOtpFromEmail.getText().toString());

            MResult results = new MResult();
            results.setBody(mOTP);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI registrationAPI = RetroFitClient.getClient().create(RegistrationAPI.class);
            registrationAPI.verifyEmailId(results).enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }

                    try {
                        switch (response.body().getResponse()) {
                            case "Email Verified Thank You":
                                final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).create();
                                dialog.setTitle(context.getString(R.string.dialog_title));
                                dialog.setMessage(context.getString(R.string.msg_EmailVrfySuccess));
                                dialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        AllDialogs.this.alert.dismiss();

                                        Intent i = new Intent(context, EditProfile.class);
                                        context.startActivity(i);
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

                            case "Something Went Wrong":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                                break;

                            default:
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                                break;
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to send the email OTP again. Only the email is sent; the server's reply
     * decides between a sent message, an email mismatch, a pending OTP and the generic error.
     */
    private void resendEmailOTP(String email) {
        try {
            MOTP mOTP = new MOTP();
            mOTP.setEmail(email);

            MResult results = new MResult();
            results.setBody(mOTP);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI registrationAPI = RetroFitClient.getClient().create(RegistrationAPI.class);
            registrationAPI.resendOTP(results).enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    try {
                        // The success field is read first. A body without it throws and lands in
                        // the catch, so the response-text branches are reached only when success
                        // exists but is not "otp sent".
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
                        AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Starts mobile verification. The number is filled in from the OTP_VERIFY store and
     * RECEIVE_SMS permission is requested. Send OTP saves the trimmed number and registers it.
     * Change unlocks the field and records the current number as the old one. Verify checks the
     * OTP, Resend sends it again, and the close icon cancels.
     */
    public void checkMobileDialog() {
        View dialogView = View.inflate(context, R.layout.check_mobile_dialog, null);

        etMobileNo = dialogView.findViewById(R.id.etMobileNo);
        etOtpFromMobile = dialogView.findViewById(R.id.etOtpFromMobile);

        btnSendOTP = dialogView.findViewById(R.id.btnSendOTP);

        Button btnMobileOTPVerify = dialogView.findViewById(R.id.btnMobileOtpVerify);

        LinearLayout llMobMobNo = dialogView.findViewById(R.id.llMobile);
        llMobileOTP = dialogView.findViewById(R.id.llMobileOTP);
        llMobileChange = dialogView.findViewById(R.id.llMobileChange);

        tvTitle = dialogView.findViewById(R.id.tvTitle);

        TextView tvMobChange = dialogView.findViewById(R.id.tvMobChange);

        ibClose = dialogView.findViewById(R.id.ibClose);

        llMobileVerify = dialogView.findViewById(R.id.llMobileVerify);

        TextView tvMobileResendOTP = dialogView.findViewById(R.id.tvMobResendOTP);

        alert = new AlertDialog.Builder(context).create();
        alert.setView(dialogView);
        alert.setCancelable(false);

        //shared preference
        SharedPrefSingleton.initSharedPreferences(context, "OTP_VERIFY");
        etMobileNo.setText(SharedPrefSingleton.getSharedPreferencesValue("MOBILE_NO", ""));


        // Asks only while the permission is not granted, so it can ask again each time the dialog
        // opens. The answer goes to the hosting Activity's permission callback.
        requestSmsPermission();

        btnSendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!etMobileNo.getText().toString().equals("")) {
                    // The number is saved before the request, and insertMtAndTraineeRegistration
                    // reads it back from the store rather than from the field.
                    SharedPrefSingleton.setSharedPreferencesValue("MOBILE_NO", etMobileNo.getText().toString().trim());
                    insertMtAndTraineeRegistration();
                } else {
                    etMobileNo.setError(context.getString(R.string.ent_mobNo));
                }
            }
        });

        tvMobChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etMobileNo.setEnabled(true);
                btnSendOTP.setEnabled(true);

                SharedPrefSingleton.initSharedPreferences(context, "OTP_VERIFY");
                // Copying the current number into OLD_MOBILE_NO switches the next send into
                // change-mobile mode, which adds the user id, the old number and the
                // "changemobile" event.
                SharedPrefSingleton.setSharedPreferencesValue("OLD_MOBILE_NO", SharedPrefSingleton.getSharedPreferencesValue("MOBILE_NO", ""));
            }
        });

        btnMobileOTPVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectivityReceiver.isConnected(context)) {
                    // The number is checked before the OTP, so only the first missing field gets
                    // an error.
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
                    AlertDialogManager.showDialog(context, context.getString(R.string.intr_connection), context.getString(R.string.intr_dissconnect));
                }
            }
        });

        tvMobileResendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendMobileOTP();
            }
        });

        alert.show();


        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing also copies MOBILE_NO into OLD_MOBILE_NO, so the next send from a new
                // mobile dialog runs in change-mobile mode. The USER_ID write stores the value
                // just read. No store is selected right before these writes.
                SharedPrefSingleton.setSharedPreferencesValue("OLD_MOBILE_NO", SharedPrefSingleton.getSharedPreferencesValue("MOBILE_NO", ""));
                SharedPrefSingleton.setSharedPreferencesValue("USER_ID", SharedPrefSingleton.getSharedPreferencesValue("USER_ID", ""));

                AllDialogs.this.alert.cancel();
            }
        });
    }

    /**
     * Registers or changes the mobile number, depending on OLD_MOBILE_NO in the OTP_VERIFY store.
     * When it is empty, only the user type, full name and mobile are sent. Otherwise the user id,
     * old mobile and the "changemobile" event are added.
     */
    private void insertMtAndTraineeRegistration() {
        try {

            SharedPrefSingleton.initSharedPreferences(context, "OTP_VERIFY");

            MTraineeRegistration mTraineeRegistration = new MTraineeRegistration();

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

            MResult results = new MResult();
            // This body goes into the user slot of MResult, not into the body slot the other
            // requests use.
            results.setUser(mTraineeRegistration);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI registrationAPI = RetroFitClient.getClient().create(RegistrationAPI.class);
            registrationAPI.signupWithMobile(results).enqueue(new Callback<MTraineeRegistration>() {
                @Override
                public void onResponse(Call<MTraineeRegistration> call, Response<MTraineeRegistration> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }

                    try {
                        switch (response.body().getResponse()) {
                            // "Success" and "otp sent to mobile" lead to the same state: Send and
                            // the number field are locked, the change, OTP and verify rows appear,
                            // and the title changes. The typed number and the user id from the
                            // reply are saved, and that user id is what change mode sends next
                            // time.
                            case "Success":
                                btnSendOTP.setEnabled(false);

                                llMobileChange.setVisibility(View.VISIBLE);
                                llMobileOTP.setVisibility(View.VISIBLE);
                                llMobileVerify.setVisibility(View.VISIBLE);

                                etMobileNo.setEnabled(false);

                                tvTitle.setText(context.getString(R.string.check_Mob_dialog));
                                isMobileOtpPending = false;

                                SharedPrefSingleton.initSharedPreferences(context, "OTP_VERIFY");
                                SharedPrefSingleton.setSharedPreferencesValue("MOBILE_NO", etMobileNo.getText().toString());
                                SharedPrefSingleton.setSharedPreferencesValue("USER_ID", response.body().getUserid());
                                break;

                            case "mobile already verified":
                                // The mobile dialog is closed first, so only the notice and then
                                // the forgot-password offer remain on screen.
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

                            case "otp sent to mobile":
                                btnSendOTP.setEnabled(false);
                                etMobileNo.setEnabled(false);

                                llMobileChange.setVisibility(View.VISIBLE);
                                llMobileOTP.setVisibility(View.VISIBLE);
                                llMobileVerify.setVisibility(View.VISIBLE);

                                tvTitle.setText(context.getString(R.string.check_Mob_dialog));
                                isMobileOtpPending = false;

                                SharedPrefSingleton.initSharedPreferences(context, "OTP_VERIFY");
                                SharedPrefSingleton.setSharedPreferencesValue("MOBILE_NO", etMobileNo.getText().toString());
                                SharedPrefSingleton.setSharedPreferencesValue("USER_ID", response.body().getUserid());
                                break;

                            case "invalid mobile number":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_InvalidMobileNumber));
                                break;

                            // A pending OTP, an unknown old number and an existing number each get
                            // their own message. An id/number mismatch and a failed send both show
                            // the generic message.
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
                        AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MTraineeRegistration> call, Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Offers the forgot-password screen when the email or mobile is already verified. A title-less
     * dialog that cannot be cancelled: the close icon cancels it, and the button opens
     * ForgotPassword and finishes the current activity.
     */
    private void dialogRedirectToForgot() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.redirect_to_forgot_pass_dialog);

        TextView tvMsg = dialog.findViewById(R.id.tvMsg);
        tvMsg.setText(context.getString(R.string.msgAlreadyVerifyRedirectMobile));

        ImageView etImageClose = dialog.findViewById(R.id.ivCloseUpMobile);
        etImageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // This local button has the same name as a field, so the field stays untouched here.
        final Button btnSendOtpCNG = dialog.findViewById(R.id.btnSendOtpCNG);
        btnSendOtpCNG.setOnClickListener(new View.OnClickListener() {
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
     * Checks the mobile OTP. The number comes from the OTP_VERIFY store, which holds the number of
     * the last send, and the OTP comes from the static field. On success, the uuid from the reply
     * is saved in the NEXTUUID store; OK then closes the mobile dialog and opens EmailOTP.
     */
    private void verifyMobileOTP() {
        try {
            MOTP mOTP = new MOTP();
            //shared preference
            SharedPrefSingleton.initSharedPreferences(context, "OTP_VERIFY");
            // If the user edits the number field after sending without sending again, the stored
            // number is the one used here, not the field text.
            mOTP.setMobileno(SharedPrefSingleton.getSharedPreferencesValue("MOBILE_NO", ""));
            mOTP.setMobileotp(etOtpFromMobile.getText().toString());

            MResult results = new MResult();
            results.setBody(mOTP);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI registrationAPI = RetroFitClient.getClient().create(RegistrationAPI.class);
            registrationAPI.verifyMobileNo(results).enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }

                    try {
                        switch (response.body().getResponse()) {
                            case "Mobile Verified Thank You":
                                llMobileOTP.setVisibility(View.VISIBLE);
                                // CreatePassword sends this user's UUID from NEXTUUID.
                                SharedPrefSingleton.initSharedPreferences(context, "NEXTUUID");
                                SharedPrefSingleton.setSharedPreferencesValue("UUID", response.body().getUuid());

                                final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).create();
                                dialog.setTitle(context.getString(R.string.dialog_title));
                                dialog.setMessage(context.getString(R.string.msg_MobNoVrfySuccess));
                                dialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The dialog is closed through the shared field, which
                                        // still refers to the mobile dialog unless another dialog
                                        // was opened on this instance in between.
                                        AllDialogs.this.alert.dismiss();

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

                            case "Json Key Error":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                                break;

                            default:
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                                break;
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Sends the mobile OTP again for the stored number. The success field is checked first,
     * ignoring case; a body without it throws and shows the exception message.
     */
    private void resendMobileOTP() {
        try {
            MOTP mOTP = new MOTP();

            //shared preference
            SharedPrefSingleton.initSharedPreferences(context, "OTP_VERIFY");
            // The number goes into the mobile field of the model, while verifyMobileOTP uses the
            // mobileno field, so the two requests fill different fields.
            mOTP.setMobile(SharedPrefSingleton.getSharedPreferencesValue("MOBILE_NO", ""));

            MResult results = new MResult();
            results.setBody(mOTP);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI registrationAPI = RetroFitClient.getClient().create(RegistrationAPI.class);
            registrationAPI.resendOTP(results).enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }

                    try {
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
                        AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
        }
    }

    private void requestSmsPermission() {
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
            String[] permission = {android.Manifest.permission.RECEIVE_SMS};
            // The context is cast to Activity, and request code 1 identifies this request in the
            // Activity's result callback.
            ActivityCompat.requestPermissions((Activity) context, permission, 1);
        }
    }

    /**
     * Changes the account's mobile number. The current number comes from a static on
     * ProfileViewEditActivity. Send validates and then calls insertUpdate, Verify needs a
     * connection and an OTP, Resend calls insertUpdate again without validation, and the close
     * icon dismisses.
     */
    public void checkChangeMobileDialog() {
        View dialogView = View.inflate(context, R.layout.custom_change_mobile, null);

        TextView tv_tittleChnMob = dialogView.findViewById(R.id.tv_tittleChnMob);

        tvOldMobNo = dialogView.findViewById(R.id.tvOldMobNo);

        TextView tvMobResendOTPCNG = dialogView.findViewById(R.id.tvMobResendOTPCNG);

        btnSendOtpCNG = dialogView.findViewById(R.id.btnSendOtpCNG);

        Button btnMobileOTPVerifyCNG = dialogView.findViewById(R.id.btnMobileOtpVerifyCNG);

        etNewMobNo = dialogView.findViewById(R.id.etNewMobNo);
        etPasswordCNG = dialogView.findViewById(R.id.etPasswordCNG);

        LinearLayout llNewMobNo = dialogView.findViewById(R.id.llNewMobNo);
        llMobileOTPCNG = dialogView.findViewById(R.id.llMobileOTPCNG);
        llMobileVerifyCNG = dialogView.findViewById(R.id.llMobileVerifyCNG);
        LinearLayout llPassAndOtp = dialogView.findViewById(R.id.llPassAndOtp);

        // The static OTP field is pointed at this dialog's OTP input, so verifyChangeMobileOTP
        // reads the value typed here.
        etOtpFromMobile = dialogView.findViewById(R.id.etOtpFromMobileCNG);

        ibClose = dialogView.findViewById(R.id.ibClose);

        // insertUpdate reads the old number back from this label, for both the old mobile and the
        // username.
        tvOldMobNo.setText(ProfileViewEditActivity.oldMobile);

        alert = new AlertDialog.Builder(context).create();
        alert.setView(dialogView);
        alert.setCancelable(false);

        requestSmsPermission();

        btnSendOtpCNG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkValidationChangeMobile()) {
                    insertUpdate();
                }
            }
        });

        btnMobileOTPVerifyCNG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectivityReceiver.isConnected(context)) {
                    if (!etOtpFromMobile.getText().toString().isEmpty()) {
                        verifyChangeMobileOTP();
                    } else {
                        etOtpFromMobile.setError(context.getString(R.string.msg_entMobOTP));
                    }
                } else {
                    AlertDialogManager.showDialog(context, context.getString(R.string.intr_connection), context.getString(R.string.intr_dissconnect));
                }
            }
        });

        tvMobResendOTPCNG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No validation here. After a successful send the password field is hidden but
                // keeps its text, so a resend repeats the same number and password.
                insertUpdate();
            }
        });

        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllDialogs.this.alert.dismiss();
            }
        });

        alert.show();
    }

    /**
     * Sends the old number, the new number and the password, with the old number also given as the
     * username, and asks the server for an OTP on the new number.
     */
    private void insertUpdate() {
        try {
            // The fully qualified name is needed because the simple name Response already refers
            // to the imported Retrofit class.
            com.welrevia.levelone.model.registration.Response temp = new com.welrevia.levelone.model.registration.Response();
            temp.setOldmobile(tvOldMobNo.getText().toString());

            temp.setMobileNo(etNewMobNo.getText().toString());

            temp.setPassword(etPasswordCNG.getText().toString());

            temp.setUsername(tvOldMobNo.getText().toString());

            String token = session.getUserDetails();

            MResult results = new MResult();
            results.setBody(temp);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI registrationAPI = RetroFitClient.getClient().create(RegistrationAPI.class);
            registrationAPI.UserEditMobileChangeProfile(token, results).enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }

                    try {
                        switch (response.body().getResponse()) {
                            // On success, Send is disabled, the OTP and verify rows appear, the
                            // new number is locked and the password field is hidden, so the number
                            // sent is the one the OTP belongs to.
                            case "Otp Send On Mobile":
                                btnSendOtpCNG.setEnabled(false);

                                llMobileOTPCNG.setVisibility(View.VISIBLE);
                                llMobileVerifyCNG.setVisibility(View.VISIBLE);

                                etNewMobNo.setEnabled(false);

                                etPasswordCNG.setVisibility(View.GONE);

                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_MobOTPsendSuccess));

                                break;

                            case "Mobile No Already Exist":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_MobileNumberAlreadyRegisteredWithUs));
                                break;

                            case "Old Mobile Not Exists":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgOldEmailNoteXIST));
                                break;

                            // Two cases differ only in the capital letter of "Token"; the switch
                            // matches exactly, so both spellings are listed and act the same.
                            case "Token not matches please re-login":
                                final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();
                                alertDialog.setTitle(context.getString(R.string.dialog_title));
                                alertDialog.setMessage(context.getString(R.string.msg_sessionnotmatchespleaserelogin));
                                alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                        try {
                                            Intent j = new Intent(context, Class.forName("com.prirolix.login.LoginActivity"));
                                            context.startActivity(j);
                                            ((Activity) context).finish();
                                        } catch (ClassNotFoundException e) {
                                            e.printStackTrace();
                                        }

                                        ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                    }
                                });
                                alertDialog.show();
                                break;

                            case "token not matches please re-login":
                                final android.app.AlertDialog alertDialogg = new android.app.AlertDialog.Builder(context).create();
                                alertDialogg.setTitle(context.getString(R.string.dialog_title));
                                alertDialogg.setMessage(context.getString(R.string.msg_sessionnotmatchespleaserelogin));
                                alertDialogg.setButton(android.app.AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialogg.dismiss();
                                        try {
                                            Intent j = new Intent(context, Class.forName("com.prirolix.login.LoginActivity"));
                                            context.startActivity(j);
                                            ((Activity) context).finish();
                                        } catch (ClassNotFoundException e) {
                                            e.printStackTrace();
                                        }

                                        ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                    }
                                });
                                alertDialogg.show();
                                break;

                            case "Not Authenticate":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgNotAutonticate));
                                break;

                            case "Something Went Wrong":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                                break;

                            default:
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                                break;
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Checks the OTP for the new number, reading the number from the input field and sending the
     * session token. On success, the change dialog closes, the new number replaces the one shown
     * on EditProfile and is saved under UserLId, and a success message follows.
     */
    private void verifyChangeMobileOTP() {
        try {
            MOTP mOTP = new MOTP();

            final String token = session.getUserDetails();

            mOTP.setMobileno(etNewMobNo.getText().toString());
            mOTP.setMobileotp(etOtpFromMobile.getText().toString());

            MResult results = new MResult();
            results.setBody(mOTP);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI registrationAPI = RetroFitClient.getClient().create(RegistrationAPI.class);
            registrationAPI.verifyChangeMobileNo(token, results).enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }

                    try {
                        if (response.body().getResponse().equalsIgnoreCase("Mobile Verified Thank You")) {
                            alert.dismiss();
                            llMobileOTPCNG.setVisibility(View.VISIBLE);
                            MobileNewForDisplayUpdate = etNewMobNo.getText().toString();
                            // tvMobileNumPrf is a static label on EditProfile, so that screen must
                            // have created it. If not, the exception message appears after the
                            // change dialog has already closed.
                            EditProfile.tvMobileNumPrf.setText(MobileNewForDisplayUpdate);
                            //shared preff
                            SharedPrefSingleton.setSharedPreferencesValue("UserLId", EditProfile.tvMobileNumPrf.getText().toString());

                            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_MobNoVrfySuccess));

                        } else if (response.body().getResponse().equalsIgnoreCase("mobile otp expired regenerate otp")) {
                            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_MobileOTPExpiredRegenerateOTP));
                        } else if (response.body().getResponse().equalsIgnoreCase("Otp Does Not Match")) {
                            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_OTPDoesNotMatch));
                        } else if (response.body().getResponse().equalsIgnoreCase("Invalid Mobile Number")) {
                            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_InvalidMobileNumber));
                        } else {
                            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Changes the account email. Send runs three checks in order: both fields filled, address
     * format, and domain. A failed domain check does not block the send; it opens a confirmation
     * popup that can still send. Verify needs a connection and an OTP, and Resend sends again
     * without checks.
     */
    public void checkChangeEmailDialog() {
        View dialogView = View.inflate(context, R.layout.custom_change_email, null);

        tv_tittleChnEmail = dialogView.findViewById(R.id.tv_tittleChnEmail);

        TextView tvOldEmailDisp = dialogView.findViewById(R.id.tvOldEmailDisp);

        tvOldEmail = dialogView.findViewById(R.id.tvOldEmail);

        TextView tvEmailMsgCNG = dialogView.findViewById(R.id.tvEmailMsgCNG);

        TextView tvEmailResendOTPCNG = dialogView.findViewById(R.id.tvEmailResendOTPCNG);

        tvOldMobNoAsUserNm = dialogView.findViewById(R.id.tvOldMobNoAsUserNm);

        btnSendOtpCNGEmail = dialogView.findViewById(R.id.btnSendOtpCNGEmail);

        Button btnEmailOTPVerifyCNG = dialogView.findViewById(R.id.btnEmailOtpVerifyCNG);

        etNewEmailId = dialogView.findViewById(R.id.etNewEmailId);
        etPasswordCNGEmail = dialogView.findViewById(R.id.etPasswordCNGEmail);
        etOtpFromEmailCNG = dialogView.findViewById(R.id.etOtpFromEmailCNG);

        LinearLayout llOldEmailDisp = dialogView.findViewById(R.id.llOldEmailDisp);
        LinearLayout llNewEmailId = dialogView.findViewById(R.id.llNewEmailId);
        LinearLayout llPassAndOtpEmail = dialogView.findViewById(R.id.llPassAndOtpEmail);

        llEmailOTPCNG = dialogView.findViewById(R.id.llEmailOTPCNG);
        llEmailVerifyCNG = dialogView.findViewById(R.id.llEmailVerifyCNG);

        ibClose = dialogView.findViewById(R.id.ibClose);

        tvOldEmail.setText(ProfileViewEditActivity.oldEmail);
        tvOldMobNoAsUserNm.setText(ProfileViewEditActivity.oldMobile);

        alert = new AlertDialog.Builder(context).create();
        alert.setView(dialogView);
        alert.setCancelable(false);

        btnSendOtpCNGEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkEmailExist()) {
                    // These error-level log lines only mark which check passed; the tags are fixed
                    // numbers.
                    Log.e("1111", "1111");

                    if (checkValidEmail()) {
                        Log.e("2222", "2222");

                        if (checkValidEmailDomain()) {
                            Log.e("3333", "3333");
                            insertUpdateEmail();
                        } else {
                            Log.e("4444", "4444");
                            // The popup shows the typed address and sends only after the user
                            // ticks the confirmation box.
                            displayEmailInstructionPopup(etNewEmailId.getText().toString());
                        }
                    }
                }
            }
        });

        btnEmailOTPVerifyCNG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectivityReceiver.isConnected(context)) {
                    if (!etOtpFromEmailCNG.getText().toString().isEmpty()) {
                        verifyChangeEmailId();
                    } else {
                        etOtpFromEmailCNG.setError(context.getString(R.string.msg_entMobOTP));
                    }
                } else {
                    AlertDialogManager.showDialog(context, context.getString(R.string.intr_connection), context.getString(R.string.intr_dissconnect));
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
                AllDialogs.this.alert.dismiss();
            }
        });

        alert.show();
    }

    /**
     * Asks the user to confirm an address that failed the domain check. Continue starts disabled
     * and follows the checkbox; it closes the popup and calls insertUpdateEmail. Cancel only
     * closes the popup, so the change dialog below stays open.
     */
    private void displayEmailInstructionPopup(final String inputText) {
        View dialogView = View.inflate(context, R.layout.email_popup_layout, null);

        // A local framework dialog, so the change dialog held in the shared field stays open and
        // is closed later by the verify callback.
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(context).create();
        alert.setView(dialogView);
        alert.setCancelable(false);

        TextView tvEmail = (TextView) dialogView.findViewById(R.id.tvEmail);

        Button btnContinue = dialogView.findViewById(R.id.btnContinue);

        Button btnCancel = (Button) dialogView.findViewById(R.id.btnCancel);
        btnContinue.setEnabled(false);

        final CheckBox chkConfirm = (CheckBox) dialogView.findViewById(R.id.chkConfirm);

        tvEmail.setText(inputText);

        chkConfirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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

        // The window animation is set before show; the dialog's window already exists once create
        // has run.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.show();
    }

    /**
     * Sends the old email, the new email, the password and the old mobile as username. On success,
     * the new email is saved under EMAIL_ID in OTP_VERIFY, Send and the address are locked, the
     * password is hidden and the OTP rows appear.
     */
    private void insertUpdateEmail() {
        try {
            final String token = session.getUserDetails();

            com.welrevia.levelone.model.registration.Response temp = new com.welrevia.levelone.model.registration.Response();
            temp.setOldemail(tvOldEmail.getText().toString());

            temp.setEmail(etNewEmailId.getText().toString());

            temp.setPassword(etPasswordCNGEmail.getText().toString());

            temp.setUsername(tvOldMobNoAsUserNm.getText().toString());

            MResult results = new MResult();
            results.setBody(temp);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI registrationAPI = RetroFitClient.getClient().create(RegistrationAPI.class);
            registrationAPI.UserEditEmailChangeProfile(token, results).enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    try {
                        switch (response.body().getResponse()) {
                            case "Otp Send On Email":
                                btnSendOtpCNGEmail.setEnabled(false);
                                llEmailOTPCNG.setVisibility(View.VISIBLE);
                                llEmailVerifyCNG.setVisibility(View.VISIBLE);

                                // The title uses the same string resource as the mobile dialog.
                                tv_tittleChnEmail.setText(context.getString(R.string.check_Mob_dialog));

                                etNewEmailId.setEnabled(false);

                                etPasswordCNGEmail.setVisibility(View.GONE);

                                SharedPrefSingleton.initSharedPreferences(context, "OTP_VERIFY");
                                SharedPrefSingleton.setSharedPreferencesValue("EMAIL_ID", etNewEmailId.getText().toString());
                                break;

                            case "Email Already Exist":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_EmailIdAlreadyRegisteredWithUs));
                                break;

                            case "Old Email Not Exists":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgWrongOldEmailId));
                                break;

                            case "Token not matches please re-login":
                                final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();
                                alertDialog.setTitle(context.getString(R.string.dialog_title));
                                alertDialog.setMessage(context.getString(R.string.msg_sessionnotmatchespleaserelogin));
                                alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                        try {
                                            Intent j = new Intent(context, Class.forName("com.prirolix.login.LoginActivity"));
                                            context.startActivity(j);

                                            ((Activity) context).finish();
                                        } catch (ClassNotFoundException e) {
                                            e.printStackTrace();
                                        }

                                        ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                    }
                                });
                                alertDialog.show();
                                break;

                            case "token not matches please re-login":
                                final android.app.AlertDialog alertDialogg = new android.app.AlertDialog.Builder(context).create();
                                alertDialogg.setTitle(context.getString(R.string.dialog_title));
                                alertDialogg.setMessage(context.getString(R.string.msg_sessionnotmatchespleaserelogin));
                                alertDialogg.setButton(android.app.AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialogg.dismiss();
                                        try {
                                            Intent j = new Intent(context, Class.forName("com.prirolix.login.LoginActivity"));
                                            context.startActivity(j);

                                            ((Activity) context).finish();
                                        } catch (ClassNotFoundException e) {
                                            e.printStackTrace();
                                        }

                                        ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                    }
                                });
                                alertDialogg.show();
                                break;

                            case "Not Authenticate":
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgEmailNotAutonticate));
                                break;

                            default:
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                                break;
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Checks the OTP for the new email, with the session token. On success, the change dialog
     * closes and the email label on EditProfile is updated; OK then opens a new EditProfile
     * without animation and without finishing the current screen.
     */
    private void verifyChangeEmailId() {
        try {
            final MOTP mOTP = new MOTP();
            final String token = session.getUserDetails();

            mOTP.setEmail(etNewEmailId.getText().toString());
            mOTP.setEmailotp(etOtpFromEmailCNG.getText().toString());

            MResult results = new MResult();
            results.setBody(mOTP);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI registrationAPI = RetroFitClient.getClient().create(RegistrationAPI.class);
            registrationAPI.verifyChangeEmailId(token, results).enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }

                    try {
                        if (response.body().getResponse().equalsIgnoreCase("Email Verified Thank You")) {
                            alert.dismiss();
                            llEmailOTPCNG.setVisibility(View.VISIBLE);
                            // EditProfile.tvEmailPrf is static and must already exist; otherwise
                            // the exception message appears after the change dialog is closed.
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
                                        Intent j = new Intent(context, Class.forName("com.prirolix.login.LoginActivity"));
                                        context.startActivity(j);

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
                                        Intent j = new Intent(context, Class.forName("com.prirolix.login.LoginActivity"));
                                        context.startActivity(j);

                                        ((Activity) context).finish();
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }

                                    ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                }
                            });
                            alertDialog.show();
                        } else {
                            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgSomethingWentWrong));
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Changes the password. Submit runs checkValidation, then refuses a new password equal to the
     * old one by putting an error on the new field, and only then sends. The close icon dismisses.
     */
    public void checkChangePasswordDialog() {
        View dialogView = View.inflate(context, R.layout.custom_change_password, null);

        LinearLayout llChangePassword = dialogView.findViewById(R.id.llChangePassword);

        TextView tv_tittleChnPassword = dialogView.findViewById(R.id.tv_tittleChnPassword);

        etOldPassword = dialogView.findViewById(R.id.etOldPassword);
        etNewPassword = dialogView.findViewById(R.id.etNewPassword);
        etNewConfPassword = dialogView.findViewById(R.id.etNewConfPassword);

        Button btnSubmitChangePswd = dialogView.findViewById(R.id.btnSubmitChangePswd);

        ibClose = dialogView.findViewById(R.id.ibClose);

        alert = new AlertDialog.Builder(context).create();
        alert.setView(dialogView);
        alert.setCancelable(false);


        btnSubmitChangePswd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkValidation()) {
                    // The exact string comparison runs only after validation has passed, so both
                    // fields are known to have text.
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
                AllDialogs.this.alert.dismiss();
            }
        });

        alert.show();
    }

    /**
     * Sends the old, new and confirm passwords with the session token. The server checks the
     * confirmation again and replies "Password did not Match" if it fails.
     */
    private void insertUpdatePassword() {
        try {
            com.welrevia.levelone.model.registration.Response temp = new com.welrevia.levelone.model.registration.Response();

            temp.setOldpassword(etOldPassword.getText().toString());
            temp.setNewpassword(etNewPassword.getText().toString());
            temp.setConfirmpassword(etNewConfPassword.getText().toString());

            String token = session.getUserDetails();

            MResult results = new MResult();
            results.setBody(temp);

            final ProgressDialog Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI registrationAPI = RetroFitClient.getClient().create(RegistrationAPI.class);
            registrationAPI.UserEditPasswordChangeProfile(token, results).enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }

                    try {
                        switch (response.body().getResponse()) {
                            case "Password Changed Successfully":
                                // On success the change dialog closes first, then the success
                                // message shows.
                                alert.dismiss();
                                AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgPasswordChangedSuccess));
                                break;

                            // This reply includes a trailing period, and the switch needs the
                            // exact text.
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
                                            Intent j = new Intent(context, Class.forName("com.prirolix.login.LoginActivity"));
                                            context.startActivity(j);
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
                        AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    Dialog.dismiss();
                    Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Checks, in order: old password present, new password valid, confirmation present, and
     * confirmation matching. The else-if chain stops at the first failure, so only one field shows
     * an error and that field gets focus. Returns true only when all four pass.
     */
    private boolean checkValidation() {
        boolean ret = true;
        View focusView = null;

        if (!Validation.hasText(etOldPassword, context.getString(R.string.msgOldPasswordReq))) {
            ret = false;
            focusView = etOldPassword;
        } else if (!Validation.isValidPassword(etNewPassword, true, context)) {
            ret = false;
            focusView = etNewPassword;
        } else if (!Validation.hasText(etNewConfPassword, context.getString(R.string.ent_conf_pwd))) {
            ret = false;
            focusView = etNewConfPassword;
        } else if (!Validation.isPasswordMatching(etNewPassword, etNewConfPassword, context)) {
            ret = false;
            focusView = etNewConfPassword;
        }

        if (focusView != null) {
            focusView.requestFocus();
        }

        return ret;
    }

    /**
     * Checks the new number is present and valid, then that the password is present. The first
     * failure gets focus, as in checkValidation.
     */
    private boolean checkValidationChangeMobile() {
        boolean ret = true;
        View focusView = null;

        if (!Validation.hasText(etNewMobNo, context.getString(R.string.ent_mobNo))) {
            ret = false;
            focusView = etNewMobNo;
        } else if (!Validation.isValidMoNo(etNewMobNo, true, context)) {
            ret = false;
            focusView = etNewMobNo;
        } else if (!Validation.hasText(etPasswordCNG, context.getString(R.string.ent_pwd))) {
            ret = false;
            focusView = etPasswordCNG;
        }

        if (focusView != null) {
            focusView.requestFocus();
        }

        return ret;
    }

    /**
     * Checks only that the new email and the password fields are non-empty; no lookup is made. The
     * email is tested first, so only its error shows when both are empty.
     */
    private boolean checkEmailExist() {
        boolean ret = true;
        View focusView = null;

        if (!Validation.hasText(etNewEmailId, context.getString(R.string.ent_emailId))) {
            ret = false;
            focusView = etNewEmailId;
        } else if (!Validation.hasText(etPasswordCNGEmail, context.getString(R.string.ent_pwd))) {
            ret = false;
            focusView = etPasswordCNGEmail;
        }

        if (focusView != null) {
            focusView.requestFocus();
        }

        return ret;
    }

    /**
     * Runs only the format check on the new email and focuses the field if it fails.
     */
    private boolean checkValidEmail() {
        boolean ret = true;
        View focusView = null;

        if (!Validation.isValidEmail(etNewEmailId, true, context)) {
            ret = false;
            focusView = etNewEmailId;
        }

        if (focusView != null) {
            focusView.requestFocus();
        }

        return ret;
    }

    /**
     * The domain check result decides between sending directly and showing the confirmation popup;
     * a failure also focuses the email field.
     */
    private boolean checkValidEmailDomain() {
        boolean ret = true;
        View focusView = null;

        if (!Validation.isValidEmailWithDomain(etNewEmailId, true, context)) {
            ret = false;
            focusView = etNewEmailId;
        }

        if (focusView != null) {
            focusView.requestFocus();
        }

        return ret;
    }
}
