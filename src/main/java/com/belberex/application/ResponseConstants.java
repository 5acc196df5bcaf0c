/*
 * Maps the short lowercase status strings found in a response to what the app does about each one.
 * The constants hold the exact texts, and handleCommonResponces switches on a given value. Some
 * cases show a long error or warning toast, three token-related cases open the re-login dialog,
 * two values share a dialog that moves to another dashboard, and most cases only write an error
 * log. Anything unmatched is logged under a separate tag and shows a generic try-again toast. The
 * class keeps no state.
 */
package com.belberex.application;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.belberex.R;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.widget.smarttoast.Toasty;

public class ResponseConstants {
    /**
     * Every constant here is compared by exact, case-sensitive equality against the value passed
     * to handleCommonResponces, so its text must match the incoming string character for
     * character, spaces included. ResOK has no case in that switch, so passing it to the handler
     * reaches the default branch and shows the try-again toast.
     */
    public static final String ResOK = "ok";
    /**
     * Private constants such as this one are visible only inside this class. Code elsewhere cannot
     * reference them and reaches their handling only by passing the same text.
     */
    private static final String JsonKeyError = "json key error";
    private static final String InvalidRequest = "invalid request";
    public static final String SourceKeyRequired = "source key required";
    public static final String SourceRequired = "source required";
    public static final String UnknownSource = "unknown source";
    public static final String TokenNotFound = "token not found";
    /**
     * This value, TokenNotFound and AuthorizationFailed all lead to the same re-login call with
     * the same resource message.
     */
    public static final String TokenNotMatchesPleaseReLogin = "token not matches please re-login";
    private static final String AuthorizationFailed = "authorization failed";
    private static final String CoordinatorNotAprrovedForThisUser = "coordinator not aprroved for this user";
    private static final String UserNotInDate = "user not in date";
    public static final String PasswordNotMatch = "password not match";

    //    Validation Params Key Response Constants...
    public static final String RequiredUuid = "required uuid";
    /**
     * The Required constants in this block are handled by logging alone. None of them raises a
     * toast or a dialog.
     */
    public static final String RequiredPassword = "required password";
    public static final String RequiredConfirmPassword = "required confirmpassword";
    public static final String RequiredUuidKey = "required uuid key";
    public static final String RequiredPasswordKey = "required password key";
    public static final String RequiredConfirmPasswordKey = "required confirmpassword key";
    /**
     * InvalidUuid is the one value in this block that shows the user an error toast instead of a
     * log line.
     */
    private static final String InvalidUuid = "invalid uuid";
    /**
     * NewPasswordSet has no case in the handler, so it falls to the default try-again toast.
     */
    public static final String NewPasswordSet = "new password set";
    public static final String RequiredMobileValue = "required mobile value";
    public static final String RequiredMobileKey = "required mobile key";
    public static final String RequiredMobile = "required mobile";

    /**
     * This value and ThisIsOldUser share one case, which opens the already-registered dialog. The
     * constant name and its text are spelled differently, and only the text is matched.
     */
    public static final String UserAlreadyVerifiedWithPaassword = "user already verified with password";
    public static final String ThisIsOldUser = "this is old user";
    /**
     * InformationStoredSuccsessfully has no case, so the handler treats it like any unknown value.
     */
    public static final String InformationStoredSuccsessfully = "information stored succsessfully";

    /**
     * All the grade, subject, qualification and professional field and key constants from here on
     * are handled by logging alone.
     */
    public static final String RequiredGradeField = "required grade field";
    public static final String RequiredSubjectField = "required subject field";
    public static final String RequiredUndergraduationField = "required undergraduation field";
    public static final String RequiredUgspecialField = "required ugspecial field";
    public static final String RequiredPostgraduationField = "required postgraduation field";
    public static final String RequiredPgspecialField = "required pgspecial field";
    public static final String RequiredProfessionalField = "required professional field";
    public static final String RequiredProfessionalSpecialField = "required professionalspecial field";
    /**
     * The name repeats Required, but the text is just required other key. Only the string value
     * takes part in matching.
     */
    public static final String RequiredRequiredOtherKey = "required other key";
    public static final String RequiredGradeKey = "required grade key";
    public static final String RequiredSubjectKey = "required subject key";
    public static final String RequiredUnderGraduationKey = "required undergraduation key";
    public static final String RequiredUgspecialKey = "required ugspecial key";
    public static final String RequiredPostgraduationKey = "required postgraduation key";
    public static final String RequiredPgspecialKey = "required pgspecial key";
    public static final String RequiredProfessionalKey = "required professional key";
    public static final String RequiredProfessionalSpecialKey = "required professionalspecial key";

    /**
     * Of the OTP and mobile values below, this one raises a warning toast. OtpDoesNotMatch,
     * MobileOtpExpiredRegenerateOtp and MobileNotExists raise error toasts, and OtpSendOnMobile
     * has no case, so it reaches the default branch.
     */
    public static final String OtpAlreadySentOnYourMobile = "otp already sent on your mobile";
    public static final String OtpSendOnMobile = "otp send on mobile";
    public static final String OtpDoesNotMatch = "otp does not match";
    public static final String MobileOtpExpiredRegenerateOtp = "mobile otp expired regenerate otp";
    public static final String MobileNotExists = "mobile not exists";

    /**
     * WrongMobileNo and MobileNotExists show the same text, while MobileNotExistsInOtpModel asks
     * for a correct number. MobileVerifiedDataNotExists has no case.
     */
    public static final String WrongMobileNo = "wrong mobile no";
    public static final String MobileNotExistsInOtpModel = "mobile not exists in otp model";
    public static final String MobileVerifiedDataNotExists = "mobile verified data not exists";
    public static final String RequiredMobileOtp = "required mobileotp";

    /**
     * NotificationSent and MobileVerifiedDataExists have no case.
     * AadharNumberAlreadyAssociatedWithAnother and the key constants through RequiredTitleKey are
     * only logged.
     */
    public static final String NotificationSent = "notification sent";
    public static final String AadharNumberAlreadyAssociatedWithAnother = "aadhar number already associated with another";
    public static final String MobileVerifiedDataExists = "mobile verified data exists";
    public static final String RequiredBodyKey = "required body key";
    public static final String RequiredSaralNoKey = "required saral_no key";
    public static final String RequiredTalukaKey = "required taluka key";
    public static final String RequiredDistrictKey = "required district key";
    public static final String RequiredVillageKey = "required village key";
    public static final String RequiredSchoolNameKey = "required school_name key";
    public static final String RequiredMiddleNameKey = "required middle_name key";
    public static final String RequiredFirstNameKey = "required first_name key";
    public static final String RequiredLastNameKey = "required last_name key";
    public static final String RequiredTitleKey = "required title key";

    //    Validation Params Fields Response Constants...
    public static final String RequiredTitleField = "required title field";
    /**
     * The field values differ from the matching key values only in their last word, so the two are
     * separate cases with separate log messages.
     */
    public static final String RequiredMiddleNameField = "required middle_name field";
    public static final String RequiredFirstNameField = "required first_name field";
    public static final String RequiredLastNameField = "required last_name field";
    public static final String RequiredSchoolNameField = "required school_name field";
    public static final String RequiredVillageField = "required village field";
    public static final String RequiredTalukaField = "required taluka field";

    /**
     * IndexNotFound and GroupNotFound are only logged.
     */
    public static final String IndexNotFound = "index not found";
    public static final String GroupNotFound = "group not found";
    /**
     * QuestionNotFound and QusetionNotFound hold the same text, and neither is a case label. A
     * string switch cannot repeat a label value, so at most one of them could ever become a case.
     */
    public static final String QuestionNotFound = "qusetion not found";
    private static final String RequiredAnswerKey = "required answer key";
    private static final String QusetionNotFound = "qusetion not found";
    /**
     * WrongAnswer has no case. WrongAnswerSize, RequiredAnswerValue and RequiredAnswerKey are only
     * logged.
     */
    public static final String WrongAnswer = "wrong answer";
    private static final String WrongAnswerSize = "wrong answer size";
    private static final String RequiredAnswerValue = "required answer value";
    public static final String ReviewAnswer = "review answer";
    /**
     * AccessDenied shows an error toast whose text comes from a string resource.
     */
    public static final String AccessDenied = "access denied";
    /**
     * SubModuleFinish, SubModuleStarted, ExamFinish and YourAnswerStored have no case and reach
     * the default branch. ModuleNotStarted shows an error toast.
     */
    public static final String SubModuleFinish = "submodule finish";

    public static final String SubModuleStarted = "submodule started";
    private static final String ModuleNotStarted = "module not started";
    public static final String ExamFinish = "exam finish";
    private static final String CurrentStatusNotAvailable = "current status not available";

    public static final String YourAnswerStored = "your answer stored";

    /**
     * These progress values, YourAnswerIsCorrect and the Module0Finish to Module7Finish values
     * have no case in the handler.
     */
    public static final String SubModuleFinishNextUrlAndUuidis = "submodule finish next url and uuid is";
    public static final String SubmoduleFinishNextUuidIs = "submodule finish next uuid is";
    public static final String YourAnswerIsCorrect = "your answer is correct";
    public static final String YourAnswerStoredNextQuestionAndUuidIs = "your answer stored next question and uuid is";
    public static final String WrongSubmoduleId = "wrong submodule id";

    /**
     * The name spells out the count, but the stored text uses the digit 5, and matching uses only
     * the text.
     */
    private static final String FiveStatementsAreRequired = "5 statements are required";

    private static final String WrongModuleNumber = "wrong module number";

    private static final String RequiredSubModuleIdKey = "required submoduleid key";
    private static final String RequiredUserAnswerKey = "required useranswer key";

    private static final String InvalidQuestionId = "invalid question id";

    public static final String PreviousSubmoduleNotCompleted = "previous submodule not completed";

    /**
     * WrongUuid is only logged, while InvalidUuid shows a toast. The two are distinct values with
     * distinct handling.
     */
    public static final String WrongUuid = "wrong uuid";

    public static final String Module0Finish = "module0 finish";
    public static final String Module1Finish = "module1 finish";

    public static final String Module2Finish = "module2 finish";
    public static final String Module3Finish = "module3 finish";
    public static final String Module4Finish = "module4 finish";
    public static final String Module5Finish = "module5 finish";
    public static final String Module6Finish = "module6 finish";
    public static final String Module7Finish = "module7 finish";
    /**
     * RequiredEventKey through InvalidOption are only logged. PostSubmittedSuccessfully,
     * NoComments and CommentSubmittedSuccessfully have no case.
     */
    public static final String RequiredEventKey = "required event key";
    public static final String InvalidEvent = "invalid event";
    public static final String RequiredCurrentSubModuleIdKey = "required currentsubmoduleid key";
    public static final String RequiredUserOptionKey = "required useroption key";
    public static final String EventMustBeFinish = "event must be finish";
    public static final String InvalidOption = "invalid option";
    public static final String PostSubmittedSuccessfully = "post submitted successfully";
    public static final String NoComments = "no comments";
    /**
     * PostsNotFound and YouTransferToSameDistrict are the last values here that raise error
     * toasts.
     */
    public static final String PostsNotFound = "posts not found";
    public static final String CommentSubmittedSuccessfully = "comment submitted successfully";
    public static final String YouTransferToSameDistrict = "you transfer to same district";

    //For Normal Handling Response..
    public static void handleCommonResponces(Context context, String value) {
        // A switch on a String compares with equals, so matching is exact and case-sensitive, and
        // a null value throws NullPointerException before any case runs. Every case label must be
        // a distinct compile-time constant, or the class will not compile. Each branch ends in
        // break, so exactly one branch runs per call, and the order of cases does not change the
        // result.
        switch (value) {
            case InvalidQuestionId:
                // Toasts here use Toast.LENGTH_LONG and text read from string resources through
                // the given context, so the context must be able to resolve app resources.
                Toasty.error(context, context.getString(R.string.msgInvalidQuestionId), Toast.LENGTH_LONG, true).show();
                break;
            case FiveStatementsAreRequired:
                // This toast uses hard-coded English text rather than a resource, unlike its
                // neighbours.
                Toasty.error(context, "5 Statements Are Required", Toast.LENGTH_LONG, true).show();
                break;
            case InvalidUuid:
                Toasty.error(context, context.getString(R.string.msgInvalidUuid), Toast.LENGTH_LONG, true).show();
                break;
            case ModuleNotStarted:
                Toasty.error(context, context.getString(R.string.msgModuleNotStarted), Toast.LENGTH_LONG, true).show();
                break;
            case TokenNotMatchesPleaseReLogin:
                // All three token cases pass the same resource message to sessionExpireRelogin.
                // What it does with the context is decided by AlertDialogManager.
                AlertDialogManager.sessionExpireRelogin(context, context.getString(R.string.msgTokenNotMatechesPleaseRelogin));
                break;
            case TokenNotFound:
                AlertDialogManager.sessionExpireRelogin(context, context.getString(R.string.msgTokenNotMatechesPleaseRelogin));
                break;
            case AuthorizationFailed:
                AlertDialogManager.sessionExpireRelogin(context, context.getString(R.string.msgTokenNotMatechesPleaseRelogin));
                break;
            case CoordinatorNotAprrovedForThisUser:
                // Coordinator-approval and date problems use warning toasts instead of error
                // toasts.
                Toasty.warning(context, context.getString(R.string.msgCoordinatorNotApprovedThisUser), Toast.LENGTH_LONG, true).show();
                break;
            case AccessDenied:
                Toasty.error(context, context.getString(R.string.msgAccessDenied), Toast.LENGTH_LONG, true).show();
                break;
            case UserNotInDate:
                Toasty.warning(context, context.getString(R.string.msgUserNotInDate), Toast.LENGTH_LONG, true).show();
                break;

            case PasswordNotMatch:
                // This case and the OTP and mobile cases below use hard-coded English text, so
                // changing their wording means editing this file rather than resources.
                Toasty.warning(context, "Password not match", Toast.LENGTH_LONG, true).show();
                break;
            case OtpAlreadySentOnYourMobile:
                // The five-minute figure exists only in this text. Nothing in this method tracks
                // time.
                Toasty.warning(context, "Please try again after 5 minutes.", Toast.LENGTH_LONG, true).show();
                break;
            case RequiredMobileOtp:
                Toasty.error(context, "Please, Enter mobile otp", Toast.LENGTH_LONG, true).show();
                break;
            case OtpDoesNotMatch:
                Toasty.error(context, "OTP dose not match. Please, Enter correct OTP", Toast.LENGTH_LONG, true).show();
                break;
            case MobileOtpExpiredRegenerateOtp:
                Toasty.error(context, "Mobile otp expired. Please resend OTP.", Toast.LENGTH_LONG, true).show();
                break;
            case WrongMobileNo:
                Toasty.error(context, "This mobile number not exist...!", Toast.LENGTH_LONG, true).show();
                break;
            case MobileNotExistsInOtpModel:
                Toasty.error(context, "Wrong mobile number. Please, Enter correct mobile number", Toast.LENGTH_LONG, true).show();
                break;
            case MobileNotExists:
                Toasty.error(context, "This mobile number not exist...!", Toast.LENGTH_LONG, true).show();
                break;
            case UserAlreadyVerifiedWithPaassword:
            // Both values run this braced block. The braces confine the local dialog to this case,
            // and it is final so the button listener can capture it and dismiss it.
            case ThisIsOldUser: {
                final AlertDialog alertDialog;
                // Showing an AlertDialog needs a context that can host a window. The later cast
                // also requires an Activity, or the click throws ClassCastException after the next
                // screen has already started.
                alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setTitle(context.getString(R.string.dashTitle));
                alertDialog.setMessage("You are already registered with this mobile number!");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        Intent nextAct1;
                        try {
                            // The target class is looked up by name at run time. If it cannot be
                            // loaded, the stack trace is printed and the dialog closes with no
                            // navigation and no finish.
                            nextAct1 = new Intent(context, Class.forName("com.prirolix.RootDashBoard"));
                            context.startActivity(nextAct1);
                            ((Activity)context).finish();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // show returns at once, so the method ends here. Navigation happens only when the
                // user presses the positive button.
                alertDialog.show();
            }
            break;
            case YouTransferToSameDistrict:
                Toasty.error(context, "You have selected same district for transfer", Toast.LENGTH_LONG, true).show();
                break;
            case PostsNotFound:
                Toasty.error(context, context.getString(R.string.msgNoPost), Toast.LENGTH_LONG, true).show();
                break;
            // Log-only cases write at error level under the tag NEGATIVE_RESPONSE and give the
            // user no feedback at all.
            case JsonKeyError:
                Log.e("NEGATIVE_RESPONSE", "json key error");
                break;
            case SourceKeyRequired:
                Log.e("NEGATIVE_RESPONSE", "source key required");
                break;
            case SourceRequired:
                Log.e("NEGATIVE_RESPONSE", "source is required");
                break;
            case UnknownSource:
                Log.e("NEGATIVE_RESPONSE", "unknown source");
                break;
            case WrongUuid:
                Log.e("NEGATIVE_RESPONSE", "wrong uuid");
                break;
            case RequiredCurrentSubModuleIdKey:
                Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                break;
            case RequiredUuidKey:
                Log.e("NEGATIVE_RESPONSE", "required uuid key");
                break;
            case RequiredPasswordKey:
                Log.e("NEGATIVE_RESPONSE", "required password key");
                break;
            case RequiredConfirmPasswordKey:
                Log.e("NEGATIVE_RESPONSE", "required confirmpassword key");
                break;
            case RequiredPassword:
                Log.e("NEGATIVE_RESPONSE", "required password");
                break;
            case RequiredConfirmPassword:
                Log.e("NEGATIVE_RESPONSE", "required confirmpassword");
                break;
            case RequiredUuid:
                Log.e("NEGATIVE_RESPONSE", "required uuid");
                break;
            case RequiredMobileValue:
                Log.e("NEGATIVE_RESPONSE", "required mobile value");
                break;
            case RequiredMobile:
                Log.e("NEGATIVE_RESPONSE", "required mobile");
                break;
            case RequiredMobileKey:
                Log.e("NEGATIVE_RESPONSE", "required mobile key");
                break;
            case AadharNumberAlreadyAssociatedWithAnother:
                Log.e("NEGATIVE_RESPONSE", "aadhar number already associated with another");
                break;
            case RequiredBodyKey:
                Log.e("NEGATIVE_RESPONSE", "required body key");
                break;
            case RequiredSaralNoKey:
                Log.e("NEGATIVE_RESPONSE", "required saral_no key");
                break;
            case RequiredTalukaKey:
                Log.e("NEGATIVE_RESPONSE", "required taluka key");
                break;
            case RequiredDistrictKey:
                Log.e("NEGATIVE_RESPONSE", "required district key");
                break;
            case RequiredVillageKey:
                Log.e("NEGATIVE_RESPONSE", "required village key");
                break;
            case RequiredSchoolNameKey:
                Log.e("NEGATIVE_RESPONSE", "required school_name key");
                break;
            case RequiredMiddleNameKey:
                Log.e("NEGATIVE_RESPONSE", "required middle_name key");
                break;
            case RequiredFirstNameKey:
                Log.e("NEGATIVE_RESPONSE", "required first_name key");
                break;
            case RequiredLastNameKey:
                Log.e("NEGATIVE_RESPONSE", "required last_name key");
                break;
            case RequiredTitleKey:
                Log.e("NEGATIVE_RESPONSE", "required title key");
                break;
            //    Validation Params Fields Response Constants...
            case RequiredTitleField:
                Log.e("NEGATIVE_RESPONSE", "required title field");
                break;
            case RequiredMiddleNameField:
                Log.e("NEGATIVE_RESPONSE", "required middle_name field");
                break;
            case RequiredFirstNameField:
                Log.e("NEGATIVE_RESPONSE", "required first_name field");
                break;
            case RequiredLastNameField:
                Log.e("NEGATIVE_RESPONSE", "required last_name field");
                break;
            case RequiredSchoolNameField:
                Log.e("NEGATIVE_RESPONSE", "required school_name field");
                break;
            case RequiredVillageField:
                Log.e("NEGATIVE_RESPONSE", "required village field");
                break;
            case RequiredTalukaField:
                Log.e("NEGATIVE_RESPONSE", "required taluka field");
                break;
            case RequiredGradeField:
                Log.e("NEGATIVE_RESPONSE", "required grade field");
                break;
            case RequiredSubjectField:
                Log.e("NEGATIVE_RESPONSE", "required subject field");
                break;
            case RequiredUndergraduationField:
                Log.e("NEGATIVE_RESPONSE", "required undergraduation field");
                break;
            case RequiredUgspecialField:
                Log.e("NEGATIVE_RESPONSE", "required ugspecial field");
                break;
            case RequiredPostgraduationField:
                Log.e("NEGATIVE_RESPONSE", "required postgraduation field");
                break;
            case RequiredPgspecialField:
                Log.e("NEGATIVE_RESPONSE", "required pgspecial field");
                break;
            case RequiredProfessionalField:
                Log.e("NEGATIVE_RESPONSE", "required professional field");
                break;
            case RequiredProfessionalSpecialField:
                Log.e("NEGATIVE_RESPONSE", "required professionalspecial field");
                break;
            case RequiredRequiredOtherKey:
                Log.e("NEGATIVE_RESPONSE", "required other key");
                break;
            case RequiredGradeKey:
                Log.e("NEGATIVE_RESPONSE", "required grade key");
                break;
            case RequiredSubjectKey:
                Log.e("NEGATIVE_RESPONSE", "required subject key");
                break;
            case RequiredUnderGraduationKey:
                Log.e("NEGATIVE_RESPONSE", "required undergraduation key");
                break;
            case RequiredUgspecialKey:
                Log.e("NEGATIVE_RESPONSE", "required ugspecial key");
                break;
            case RequiredPostgraduationKey:
                Log.e("NEGATIVE_RESPONSE", "required postgraduation key");
                break;
            case RequiredPgspecialKey:
                Log.e("NEGATIVE_RESPONSE", "required pgspecial key");
                break;
            case RequiredProfessionalKey:
                Log.e("NEGATIVE_RESPONSE", "required professional key");
                break;
            case RequiredProfessionalSpecialKey:
                Log.e("NEGATIVE_RESPONSE", "required professionalspecial key");
                break;

            case IndexNotFound:
                // This case logs the text IndexNotFound rather than its own value, so a log search
                // must use that form.
                Log.e("NEGATIVE_RESPONSE", "IndexNotFound");
                break;
            case GroupNotFound:
                Log.e("NEGATIVE_RESPONSE", "group not found");
                break;

            case RequiredAnswerKey:
                Log.e("NEGATIVE_RESPONSE", "required answer key");
                break;
            case InvalidRequest:
                Log.e("NEGATIVE_RESPONSE", "invalid request");
                break;

            case WrongAnswerSize:
                Log.e("NEGATIVE_RESPONSE", "wrong answer size");
                break;
            case RequiredAnswerValue:
                Log.e("NEGATIVE_RESPONSE", "required answer value");
                break;
            case ReviewAnswer:
                // The constant itself is passed as the log message, so its text appears in the log
                // unchanged.
                Log.e("NEGATIVE_RESPONSE", ReviewAnswer);
                break;

            case CurrentStatusNotAvailable:
                Log.e("NEGATIVE_RESPONSE", "current status not available");
                break;

            case WrongModuleNumber:
                Log.e("NEGATIVE_RESPONSE", "wrong module number");
                break;
            case RequiredSubModuleIdKey:
                Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                break;
            case RequiredUserAnswerKey:
                Log.e("NEGATIVE_RESPONSE", "required useranswer key");
                break;
            case RequiredEventKey:
                Log.e("NEGATIVE_RESPONSE", "required event key");
                break;
            case RequiredUserOptionKey:
                Log.e("NEGATIVE_RESPONSE", "required useroption key");
                break;
            case WrongSubmoduleId:
                // The log text here, wrong nextsubmodule id, differs from the matched value, so a
                // log search must use the logged form.
                Log.e("NEGATIVE_RESPONSE", "wrong nextsubmodule id");
                break;
            case InvalidEvent:
                Log.e("NEGATIVE_RESPONSE", "invalid event");
                break;
            case EventMustBeFinish:
                Log.e("NEGATIVE_RESPONSE", "event must be finish");
                break;
            case InvalidOption:
                Log.e("NEGATIVE_RESPONSE", "invalid option");
                break;
            case PreviousSubmoduleNotCompleted:
                Log.e("NEGATIVE_RESPONSE", "previous submodule not completed");
                break;
            // Any value without a case lands here, including every constant noted above as having
            // none. It is logged under the separate tag DEF. NEGATIVE_RESPONSE, and a generic
            // try-again error toast always appears, so an unknown code is never silent to the
            // user.
            default:
                Log.e("DEF. NEGATIVE_RESPONSE", "Default Key Or Value is blank");
                Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_LONG, true).show();
                break;
        }
    }
}
