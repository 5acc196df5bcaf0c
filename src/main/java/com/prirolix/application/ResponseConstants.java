/*
 * Turns the lowercase status strings that the server returns into reactions in the app. The
 * constants hold the exact texts, and handleCommonResponces switches on the string it receives.
 * Request-validation texts are only logged under the NEGATIVE_RESPONSE tag. Failures the user
 * should see become warning or error toasts built from string resources. An already-registered
 * reply opens a dialog that leads to the login screen, and token or session failures go to
 * AlertDialogManager.sessionExpireRelogin. The class keeps no state, so each call depends only on
 * its two arguments.
 */
package com.prirolix.application;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.prirolix.R;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.widget.smarttoast.Toasty;

/**
 * Holds only static strings and one static method, so it is used without creating an instance. The
 * constant values serve as case labels in the switch below. Each text must therefore equal the
 * server's reply exactly, including letter case and spacing, to be handled by its own branch.
 */
public class ResponseConstants {
    /**
     * Success status. It has no case in handleCommonResponces, so passing it to the handler shows
     * the try-again error toast rather than doing nothing.
     */
    public static final String ResOK = "ok";

    /**
     * Each of these five OTP and session texts has its own case below. The four OTP texts show
     * error toasts, and the session text asks the user to log in again.
     */
    public static final String MobileOtpExpiredRegenerateOtp = "mobile otp expired regenerate otp";
    public static final String MobileNotExistsInOtpModel = "mobile not exists in otp model";
    public static final String RequiredMobileOtp = "required mobileotp";
    public static final String OtpDoesNotMatch = "otp does not match";
    public static final String SessionNotMatchesPleaseRelogin = "session not matches please re-login";

    //********************************************Common Response Constants*******************************/


    public static final String WrongMobileNo = "wrong mobile no";
    /**
     * Shares the mobile_not_exist string resource with MobileNotExistsInOtpModel, so the user sees
     * the same toast for both replies.
     */
    public static final String MobileNotExists = "mobile not exists";
    /**
     * NewPasswordSet has no case below, and neither do the other success or progress texts such as
     * YourAnswerStored, ExamFinish, OtpSendOnMobile and the module finish values. Passing any of
     * them to the handler ends in the default try-again toast.
     */
    public static final String NewPasswordSet = "new password set";
    public static final String TokenNotMatchesPleaseReLogin = "token not matches please re-login";
    /**
     * Holds the same text as QuestionNotFound, and only QuestionNotFound is a case label. Using
     * both as labels in one switch would not compile, because string case labels must be distinct
     * values.
     */
    private static final String QusetionNotFound = "qusetion not found";
    public static final String InvalidEvent = "invalid event";
    public static final String YourAnswerStored = "your answer stored";
    public static final String YourAnswerStoredNextQuestionAndUuidIs = "your answer stored next question and uuid is";
    public static final String ExamFinish = "exam finish";
    public static final String YourAnswerIsCorrect = "your answer is correct";
    public static final String WrongAnswer = "wrong answer";
    public static final String PreviousSubmoduleNotCompleted = "previous submodule not completed";
    public static final String InvalidOption = "invalid option";
    public static final String SubmoduleFinishNextUuidIs = "submodule finish next uuid is";
    public static final String EventMustBeFinish = "event must be finish";
    public static final String Module2Finish = "module2 finish";
    /**
     * As a case label, this value also catches any reply that equals QusetionNotFound's text,
     * since the two strings are identical.
     */
    public static final String QuestionNotFound = "qusetion not found";
    /**
     * Private constants are read only by the switch in this class. Their texts are handled here
     * but cannot be referenced from other classes.
     */
    private static final String RequiredUserAnswerKey = "required useranswer key";
    private static final String InvalidUuid = "invalid uuid";
    private static final String InvalidRequest = "invalid request";
    public static final String AccessDenied = "access denied";
    private static final String ModuleNotStarted = "module not started";
    private static final String AuthorizationFailed = "authorization failed";


    public static final String RequiredEventKey = "required event key";
    public static final String RequiredConfirmPasswordKey = "required confirmpassword key";
    public static final String RequiredPasswordKey = "required password key";
    public static final String RequiredUuidKey = "required uuid key";
    public static final String RequiredConfirmPassword = "required confirmpassword";
    public static final String RequiredPassword = "required password";
    public static final String RequiredUuid = "required uuid";
    public static final String PasswordNotMatch = "password not match";
    public static final String UserAlreadyVerifiedWithPaassword = "user already verified with password";
    public static final String ThisIsOldUser = "this is old user";
    public static final String MobileVerifiedDataNotExists = "mobile verified data not exists";
    public static final String MobileVerifiedDataExists = "mobile verified data exists";
    public static final String InformationStoredSuccsessfully = "information stored succsessfully";
    public static final String RequiredGradeKey = "required grade key";
    public static final String RequiredSubjectKey = "required subject key";
    public static final String RequiredUnderGraduationKey = "required undergraduation key";
    public static final String RequiredUgspecialKey = "required ugspecial key";
    public static final String RequiredPostgraduationKey = "required postgraduation key";
    public static final String RequiredPgspecialKey = "required pgspecial key";
    public static final String RequiredProfessionalKey = "required professional key";
    public static final String RequiredProfessionalSpecialKey = "required professionalspecial key";
    public static final String RequiredRequiredOtherKey = "required other key";
    public static final String RequiredGradeField = "required grade field";
    public static final String RequiredSubjectField = "required subject field";
    public static final String RequiredUndergraduationField = "required undergraduation field";
    public static final String RequiredUgspecialField = "required ugspecial field";
    public static final String RequiredPostgraduationField = "required postgraduation field";
    public static final String RequiredPgspecialField = "required pgspecial field";
    public static final String RequiredProfessionalField = "required professional field";
    public static final String RequiredProfessionalSpecialField = "required professionalspecial field";
    public static final String SourceKeyRequired = "source key required";
    public static final String UnknownSource = "unknown source";
    public static final String SourceRequired = "source required";
    private static final String InvalidQuestionId = "invalid question id";
    public static final String SubModuleStarted = "submodule started";
    public static final String SubModuleFinish = "submodule finish";
    public static final String RequiredMobileKey = "required mobile key";
    public static final String OtpSendOnMobile = "otp send on mobile";
    public static final String Module0Finish = "module0 finish";
    public static final String Module1Finish = "module1 finish";
    private static final String RequiredAnswerKey = "required answer key";
    private static final String WrongModuleNumber = "wrong module number";
    private static final String RequiredAnswerValue = "required answer value";
    public static final String Module3Finish = "module3 finish";
    /**
     * Unlike the other module finish texts, this one starts with a capital M. String equality in
     * Java is case-sensitive, so a reply equals it only when the case matches exactly.
     */
    public static final String Module4Finish = "Module4 finish";
    public static final String NoComments = "no comments";
    public static final String CommentSubmittedSuccessfully = "comment submitted successfully";
    public static final String PostSubmittedSuccessfully = "post submitted successfully";
    public static final String PostsNotFound = "posts not found";
    public static final String Module5Finish = "module5 finish";
    public static final String Module6Finish = "module6 finish";
    private static final String UserNotInDate = "user not in date";
    public static final String RequiredMobileValue = "required mobile value";
    public static final String RequiredMobile = "required mobile";
    /**
     * Its case shows a literal English message instead of a string resource, so that toast does
     * not follow the app's locale.
     */
    private static final String FiveStatementsAreRequired = "5 statements are required";
    private static final String CoordinatorNotAprrovedForThisUser = "coordinator not aprroved for this user";
    public static final String Module7Finish = "module7 finish";
    private static final String RequiredSubModuleIdKey = "required submoduleid key";
    private static final String CurrentStatusNotAvailable = "current status not available";
    public static final String RequiredCurrentSubModuleIdKey = "required currentsubmoduleid key";
    public static final String WrongUuid = "wrong uuid";
    public static final String SubModuleFinishNextUrlAndUuidis = "submodule finish next url and uuid is";
    public static final String WrongSubmoduleId = "wrong submodule id";
    private static final String JsonKeyError = "json key error";
    public static final String TokenNotFound = "token not found";
    public static final String TokenNotMatch = "token not match";
    public static final String OtpAlreadySentOnYourMobile = "otp already sent on your mobile";
    private static final String WrongAnswerSize = "wrong answer size";
    public static final String RequiredUserOptionKey = "required useroption key";

    /**
     * Reacts to one server status string. The context supplies resources, toasts and dialogs. The
     * already-registered branch casts the context to Activity, so that path needs an Activity
     * context. A null responseType throws NullPointerException, because a string switch calls
     * hashCode on its value. The toasts and dialogs created here must be created on the main
     * thread.
     */
    public static void handleCommonResponces(Context context, String responseType) {
        // Java's string switch matches with hashCode and then equals, so matching is exact. For
        // example, "wrong uuid " with a trailing space, or "Wrong uuid", falls through to the
        // default branch.
        switch (responseType) {
            // Failures about missing or malformed request keys are only logged and nothing is
            // shown to the user. Each log line uses the constant itself as the message, so log
            // entries can be matched against these texts.
            case WrongUuid:
                Log.e("NEGATIVE_RESPONSE", WrongUuid);
                break;
            case RequiredPasswordKey:
                Log.e("NEGATIVE_RESPONSE", RequiredPasswordKey);
                break;
            case RequiredConfirmPasswordKey:
                Log.e("NEGATIVE_RESPONSE", RequiredConfirmPasswordKey);
                break;
            case RequiredUuidKey:
                Log.e("NEGATIVE_RESPONSE", RequiredUuidKey);
                break;
            case RequiredPassword:
                Log.e("NEGATIVE_RESPONSE", RequiredPassword);
                break;
            case RequiredConfirmPassword:
                Log.e("NEGATIVE_RESPONSE", RequiredConfirmPassword);
                break;
            case RequiredUuid:
                Log.e("NEGATIVE_RESPONSE", RequiredUuid);
                break;
            case PasswordNotMatch:
                // A password mismatch is shown as a warning toast rather than an error toast.
                Toasty.warning(context, context.getString(R.string.not_matches), Toast.LENGTH_LONG, true).show();
                break;
            // Both texts share one dialog because the first case falls through to the second.
            case UserAlreadyVerifiedWithPaassword:
            case ThisIsOldUser:
                // Declared final because the anonymous click listener below reads it to dismiss
                // the dialog.
                final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setTitle(context.getString(R.string.dashTitle));
                alertDialog.setMessage(context.getString(R.string.already_reg));
                // The positive button is the dialog's only button, so tapping OK is the only path
                // to the login screen.
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog is dismissed before the activity finishes, so the
                                // dialog does not outlive its window.
                                alertDialog.dismiss();
                                try {
                                    // The login screen is looked up by class name at run time. If
                                    // that class cannot be loaded, the catch prints the stack
                                    // trace and the user stays on the current screen with the
                                    // dialog already closed.
                                    Intent i = new Intent(context, Class.forName("com.prirolix.login.LoginActivity"));
                                    // The current activity is finished after the login screen is
                                    // started, which removes it from the back stack so pressing
                                    // back does not return here. The cast to Activity throws
                                    // ClassCastException if the context is not an Activity.
                                    context.startActivity(i);
                                    ((Activity) context).finish();
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                // show returns at once. The listener acts later, and only when the user taps OK.
                alertDialog.show();
                break;
            case RequiredGradeKey:
                // The profile-detail key and field checks that follow are all only logged, with
                // nothing shown to the user.
                Log.e("NEGATIVE_RESPONSE", RequiredGradeKey);
                break;

            case RequiredSubjectKey:
                Log.e("NEGATIVE_RESPONSE", RequiredSubjectKey);
                break;
            case RequiredUnderGraduationKey:
                Log.e("NEGATIVE_RESPONSE", RequiredUnderGraduationKey);
                break;
            case RequiredUgspecialKey:
                Log.e("NEGATIVE_RESPONSE", RequiredUgspecialKey);
                break;
            case RequiredPostgraduationKey:
                Log.e("NEGATIVE_RESPONSE", RequiredPostgraduationKey);
                break;
            case RequiredPgspecialKey:
                Log.e("NEGATIVE_RESPONSE", RequiredPgspecialKey);
                break;
            case RequiredProfessionalKey:
                Log.e("NEGATIVE_RESPONSE", RequiredProfessionalKey);
                break;
            case RequiredProfessionalSpecialKey:
                Log.e("NEGATIVE_RESPONSE", RequiredProfessionalSpecialKey);
                break;
            case RequiredRequiredOtherKey:
                Log.e("NEGATIVE_RESPONSE", RequiredRequiredOtherKey);
                break;
            case RequiredGradeField:
                Log.e("NEGATIVE_RESPONSE", RequiredGradeField);
                break;
            case RequiredSubjectField:
                Log.e("NEGATIVE_RESPONSE", RequiredSubjectField);
                break;
            case RequiredUndergraduationField:
                Log.e("NEGATIVE_RESPONSE", RequiredUndergraduationField);
                break;
            case RequiredUgspecialField:
                Log.e("NEGATIVE_RESPONSE", RequiredUgspecialField);
                break;
            case RequiredPostgraduationField:
                Log.e("NEGATIVE_RESPONSE", RequiredPostgraduationField);
                break;
            case RequiredPgspecialField:
                Log.e("NEGATIVE_RESPONSE", RequiredPgspecialField);
                break;
            case RequiredProfessionalField:
                Log.e("NEGATIVE_RESPONSE", RequiredProfessionalField);
                break;
            case RequiredProfessionalSpecialField:
                Log.e("NEGATIVE_RESPONSE", RequiredProfessionalSpecialField);
                break;
            case SourceKeyRequired:
                Log.e("NEGATIVE_RESPONSE", SourceKeyRequired);
                break;
            case RequiredMobileKey:
                Log.e("NEGATIVE_RESPONSE", RequiredMobileKey);
                break;
            case WrongMobileNo:
                // Errors the user can act on are shown as error toasts with localized string
                // resources.
                Toasty.error(context, context.getString(R.string.msgWrongMobNo), Toast.LENGTH_LONG, true).show();
                break;
            case RequiredMobileOtp:
                Toasty.error(context, context.getString(R.string.msg_entMobOTP), Toast.LENGTH_LONG, true).show();
                break;
            case MobileOtpExpiredRegenerateOtp:
                Toasty.error(context, context.getString(R.string.msg_MobileOTPExpiredRegenerateOTP), Toast.LENGTH_LONG, true).show();
                break;
            case OtpDoesNotMatch:
                Toasty.error(context, context.getString(R.string.msg_OTPDoesNotMatch), Toast.LENGTH_LONG, true).show();
                break;
            case MobileNotExistsInOtpModel:
                Toasty.error(context, context.getString(R.string.mobile_not_exist), Toast.LENGTH_LONG, true).show();
                break;
            case MobileNotExists:
                // Uses the same resource as the case above, so the two replies look identical to
                // the user.
                Toasty.error(context, context.getString(R.string.mobile_not_exist), Toast.LENGTH_LONG, true).show();
                break;
            case RequiredMobileValue:
                Log.e("NEGATIVE_RESPONSE", RequiredMobileValue);
                break;
            case RequiredMobile:
                // Logs a literal string that equals RequiredMobile's value, so the log line
                // matches the constant's text.
                Log.e("NEGATIVE_RESPONSE", "required mobile");
                break;
            case RequiredAnswerKey:
                Log.e("NEGATIVE_RESPONSE", RequiredAnswerKey);
                break;
            case InvalidRequest:
                Log.e("NEGATIVE_RESPONSE", InvalidRequest);
                break;
            case WrongAnswerSize:
                Log.e("NEGATIVE_RESPONSE", WrongAnswerSize);
                break;
            case RequiredAnswerValue:
                Log.e("NEGATIVE_RESPONSE", RequiredAnswerValue);
                break;
            case UnknownSource:
                Log.e("NEGATIVE_RESPONSE", UnknownSource);
                break;
            case InvalidUuid:
                // An invalid uuid is shown to the user as an error toast, while the related
                // WrongUuid reply is only logged.
                Toasty.error(context, context.getString(R.string.msgInvalidUuid), Toast.LENGTH_LONG, true).show();
                break;
            case ModuleNotStarted:
                Toasty.error(context, context.getString(R.string.msgModuleNotStarted), Toast.LENGTH_LONG, true).show();
                break;
            // These five token and session failures all call sessionExpireRelogin with the same
            // message. The user gets the same re-login prompt whichever of the five texts the
            // server sent.
            case AuthorizationFailed:
                AlertDialogManager.sessionExpireRelogin(context, context.getString(R.string.msgTokenNotMatechesPleaseRelogin));
                break;
            case SessionNotMatchesPleaseRelogin:
                AlertDialogManager.sessionExpireRelogin(context, context.getString(R.string.msgTokenNotMatechesPleaseRelogin));
                break;
            case TokenNotMatchesPleaseReLogin:
                AlertDialogManager.sessionExpireRelogin(context, context.getString(R.string.msgTokenNotMatechesPleaseRelogin));
                break;
            case TokenNotFound:
                AlertDialogManager.sessionExpireRelogin(context, context.getString(R.string.msgTokenNotMatechesPleaseRelogin));
                break;
            case TokenNotMatch:
                AlertDialogManager.sessionExpireRelogin(context, context.getString(R.string.msgTokenNotMatechesPleaseRelogin));
                break;
            case CoordinatorNotAprrovedForThisUser:
                // Approval and date-window problems are shown as warning toasts rather than error
                // toasts.
                Toasty.warning(context, context.getString(R.string.msgCoordinatorNotApprovedThisUser), Toast.LENGTH_LONG, true).show();
                break;
            case CurrentStatusNotAvailable:
                Log.e("NEGATIVE_RESPONSE", CurrentStatusNotAvailable);
                break;
            case UserNotInDate:
                Toasty.warning(context, context.getString(R.string.msgUserNotInDate), Toast.LENGTH_LONG, true).show();
                break;
            case WrongModuleNumber:
                Log.e("NEGATIVE_RESPONSE", WrongModuleNumber);
                break;
            case RequiredSubModuleIdKey:
                Log.e("NEGATIVE_RESPONSE", RequiredSubModuleIdKey);
                break;
            case RequiredUserAnswerKey:
                Log.e("NEGATIVE_RESPONSE", RequiredUserAnswerKey);
                break;
            case JsonKeyError:
                Log.e("NEGATIVE_RESPONSE", JsonKeyError);
                break;
            case SourceRequired:
                // The logged text differs from the constant's value, so a log search for the
                // constant's exact text will not find this entry.
                Log.e("NEGATIVE_RESPONSE", "source is required");
                break;
            case RequiredCurrentSubModuleIdKey:
                Log.e("NEGATIVE_RESPONSE", RequiredCurrentSubModuleIdKey);
                break;
            case RequiredEventKey:
                Log.e("NEGATIVE_RESPONSE", RequiredEventKey);
                break;
            case RequiredUserOptionKey:
                Log.e("NEGATIVE_RESPONSE", RequiredUserOptionKey);
                break;
            case WrongSubmoduleId:
                // This log message also differs from WrongSubmoduleId's value and mentions the
                // next submodule instead.
                Log.e("NEGATIVE_RESPONSE", "wrong nextsubmodule id");
                break;
            case InvalidEvent:
                Log.e("NEGATIVE_RESPONSE", InvalidEvent);
                break;
            // Shows the question-not-found error toast. This case also serves QusetionNotFound,
            // since both constants hold the same string.
            case QuestionNotFound:
                Toasty.error(context, context.getString(R.string.msgQuestionNotFound), Toast.LENGTH_LONG, true).show();
                break;
            case AccessDenied:
                Toasty.error(context, context.getString(R.string.msgAccessDenied), Toast.LENGTH_LONG, true).show();
                break;
            case InvalidOption:
                Log.e("NEGATIVE_RESPONSE", InvalidOption);
                break;
            case EventMustBeFinish:
                Log.e("NEGATIVE_RESPONSE", EventMustBeFinish);
                break;
            // Ordering rules for events and submodules are only logged, so the user gets no
            // on-screen feedback for them.
            case PreviousSubmoduleNotCompleted:
                Log.e("NEGATIVE_RESPONSE", PreviousSubmoduleNotCompleted);
                break;
            case InvalidQuestionId:
                Toasty.error(context, context.getString(R.string.msgInvalidQuestionId), Toast.LENGTH_LONG, true).show();
                break;
            case FiveStatementsAreRequired:
                // The toast text is a hard-coded string, unlike the neighbouring cases, which read
                // string resources.
                Toasty.error(context, "5 Statements Are Required", Toast.LENGTH_LONG, true).show();
                break;
            case PostsNotFound:
                Toasty.error(context, context.getString(R.string.msgNoPost), Toast.LENGTH_LONG, true).show();
                break;
            // Any string not matched above reaches this branch and shows the generic try-again
            // error. That includes ResOK, every success text, an empty string and any text with
            // different case or spacing.
            default:
                Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_LONG, true).show();
                break;
        }
    }
}
