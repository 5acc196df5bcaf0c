/*
 * Turns a server's response text into a reaction on screen: handleCommonResponces switches on the
 * exact string and, per case, shows a Toasty error or warning toast, opens the AlertDialogManager
 * re-login prompt, opens a dialog that leads to a login activity, or only writes an error log
 * under the NEGATIVE_RESPONSE tag. The string constants are the switch labels, and some also serve
 * callers as values to compare against. Matching is exact and case-sensitive, and any text without
 * a label falls to a generic try-again toast. The method is void, so callers learn nothing about
 * which case ran.
 */
package com.welrevia.application;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.widget.smarttoast.Toasty;

/**
 * Common erros constants defined and manage from here
 */
public class ResponseConstants {

    /**
     * Each value is matched with String equality inside the switch below, so spelling, spaces and
     * lower case must agree with the server's text exactly; for example "Token not found" with a
     * capital letter matches no label and shows the try-again toast instead of the re-login
     * prompt.
     */
    public static final String TokenNotFound = "token not found";
    /**
     * ResOK, ExamFinish and the Module0Finish to Module7Finish values are not case labels, so they
     * are for callers to compare against; handing "ok" to handleCommonResponces would reach the
     * default branch and show the try-again toast.
     */
    public static final String ResOK = "ok";
    public static final String ExamFinish = "exam finish";
    public static final String SubmoduleFinishNextUuidIs = "submodule finish next uuid is";
    /**
     * QuestionNotFound below differs in spelling, so the two match different server texts, and
     * only this one has a case in the switch.
     */
    public static final String QusetionNotFound = "qusetion not found";
    public static final String SubModuleStarted = "submodule started";
    /**
     * SessionNotMatchesPleaseRelogin holds the same text, and Java rejects two case labels with
     * equal values, so only this constant appears in the switch; a response with that text reaches
     * the re-login prompt whichever name the caller used.
     */
    public static final String SESSION_NOT_MATCHES_PLEASE_RE_LOGIN = "session not matches please re-login";
    public static final String INVALID_MODULE = "invalid module";
    public static final String Module0Finish = "module0 finish";
    public static final String Module1Finish = "module1 finish";
    public static final String Module2Finish = "module2 finish";
    public static final String Module3Finish = "module3 finish";
    public static final String Module4Finish = "module4 finish";
    public static final String Module5Finish = "module5 finish";
    public static final String Module6Finish = "module6 finish";
    public static final String Module7Finish = "module7 finish";
    public static final String VideoIsNotCompleteCfuAlreadyGiven = "video is not complete cfu already given";
    /**
     * Like the other "next ... is" and answer-stored values, this has no case in
     * handleCommonResponces and serves callers' own checks.
     */
    public static final String SubModuleFinishNextUrlAndUuidis = "submodule finish next url and uuid is";
    public static final String YourAnswerStoredNextQuestionAndUuidIs = "your answer stored next question and uuid is";
    public static final String YourAnswerStored = "your answer stored";
    public static final String WrongAnswer = "wrong answer";
    public static final String QuestionNotFound = "question not found";
    public static final String InvalidOption = "invalid option";
    public static final String YourAnswerIsCorrect = "your answer is correct";
    public static final String SubmoduleFinish = "submodule finish";
    public static final String EVENT_ALREADy_DONE = "event is done";
    public static final String PreviousSubmoduleNotCompleted = "previous submodule not completed";
    public static final String AccessDenied = "access denied";
    public static final String WrongSubmoduleId = "wrong submodule id";
    public static final String InvalidEvent = "invalid event";
    public static final String EventMustBeFinish = "event must be finish";
    public static final String USER_NOT_EXITS = "user not exists";
    public static final String PasswordNotMatch = "password not match";
    public static final String UnknownSource = "unknown source";
    public static final String RequiredMobileKey = "required mobile key";
    /**
     * SourceKeyRequired, SOURCE_IS_REQUIRED and SourceRequired are three distinct texts, each with
     * its own case.
     */
    public static final String SOURCE_IS_REQUIRED = "source is required";
    public static final String RequiredPassword = "required password";
    public static final String RequiredConfirmPassword = "required confirmpassword";
    public static final String RequiredMobileValue = "required mobile value";
    public static final String RequiredPasswordKey = "required password key";
    public static final String REQUIRED_MODULE_KEY = "required module key";
    public static final String RequiredConfirmPasswordKey = "required confirmpassword key";
    public static final String QUESTION_TYPE_IS_INVALID = "question_type is invalid";
    public static final String RequiredCurrentSubModuleIdKey = "required currentsubmoduleid key";
    public static final String UserAlreadyVerifiedWithPaassword = "user already verified with password";
    public static final String OtpAlreadySentOnYourMobile = "otp already sent on your mobile";
    public static final String RequiredEventKey = "required event key";
    public static final String MobileNotExistsInOtpModel = "mobile not exists in otp model";
    public static final String RequiredRequiredOtherKey = "required other key";
    public static final String RequiredGradeKey = "required grade key";
    public static final String RequiredGradeField = "required grade field";
    public static final String RequiredSubjectKey = "required subject key";
    public static final String RequiredSubjectField = "required subject field";
    public static final String RequiredUnderGraduationKey = "required undergraduation key";
    public static final String RequiredUndergraduationField = "required undergraduation field";
    public static final String RequiredPostgraduationKey = "required postgraduation key";
    public static final String RequiredPostgraduationField = "required postgraduation field";
    public static final String RequiredProfessionalKey = "required professional key";
    public static final String RequiredProfessionalField = "required professional field";
    public static final String RequiredProfessionalSpecialKey = "required professionalspecial key";
    public static final String RequiredProfessionalSpecialField = "required professionalspecial field";
    public static final String RequiredPgspecialKey = "required pgspecial key";
    public static final String MobileNotExists = "mobile not exists";
    public static final String MobileOtpExpiredRegenerateOtp = "mobile otp expired regenerate otp";
    public static final String RequiredMobileOtp = "required mobileotp";
    public static final String RequiredUgspecialKey = "required ugspecial key";
    public static final String OtpDoesNotMatch = "otp does not match";
    /**
     * Private constants such as this one are used only as switch labels in this class; code
     * elsewhere cannot refer to them by name.
     */
    private static final String CurrentStatusNotAvailable = "current status not available";
    private static final String WrongModuleNumber = "wrong module number";
    public static final String WrongMobileNo = "wrong mobile no";
    public static final String RequiredUgspecialField = "required ugspecial field";
    public static final String RequiredPgspecialField = "required pgspecial field";
    public static final String RequiredMobile = "required mobile";
    private static final String RequiredSubModuleIdKey = "required submoduleid key";
    private static final String RequiredUserAnswerKey = "required useranswer key";
    public static final String RequiredUserOptionKey = "required useroption key";
    private static final String JsonKeyError = "json key error";
    public static final String SourceKeyRequired = "source key required";
    public static final String RequiredUuid = "required uuid";
    public static final String WrongPassword = "wrong password";
    private static final String UserNotInDate = "user not in date";
    public static final String RequiredUuidKey = "required uuid key";
    private static final String AuthorizationFailed = "authorization failed";
    private static final String CoordinatorNotAprrovedForThisUser = "coordinator not aprroved for this user";
    private static final String ModuleNotStarted = "module not started";
    private static final String InvalidUuid = "invalid uuid";
    public static final String SourceRequired = "source required";
    private static final String InvalidRequest = "invalid request";
    private static final String InvalidQuestionId = "invalid question id";
    private static final String RequiredAnswerValue = "required answer value";
    private static final String FiveStatementsAreRequired = "5 statements are required";
    public static final String ASKME_ALREADY_USED = "askme already used";
    public static final String FIFTY_FIFTY_ALREADY_USED = "fifty_fifty already used";
    private static final String RequiredAnswerKey = "required answer key";
    private static final String WrongAnswerSize = "wrong answer size";
    public static final String CommentSubmittedSuccessfully = "comment submitted successfully";
    public static final String PostsNotFound = "posts not found";
    public static final String ThisIsOldUser = "this is old user";
    public static final String NoComments = "no comments";
    public static final String PostSubmittedSuccessfully = "post submitted successfully";
    public static final String TokenNotMatchesPleaseReLogin = "token not matches please re-login";
    public static final String TokenNotMatch = "token not match";
    public static final String SessionNotMatchesPleaseRelogin = "session not matches please re-login";
    public static final String InformationStoredSuccsessfully = "information stored succsessfully";
    public static final String MobileVerifiedDataExists = "mobile verified data exists";
    public static final String MobileVerifiedDataNotExists = "mobile verified data not exists";
    public static final String OtpSendOnMobile = "otp send on mobile";
    public static final String NewPasswordSet = "new password set";
    public static final String WrongUuid = "wrong uuid";
    /**
     * Tag for every Log.e call in handleCommonResponces, so filtering the log on it lists all
     * responses that were only logged. Unlike the other constants it is not final and is not a
     * case label.
     */
    public static String NEGATIVE_RESPONSE = "NEGATIVE_RESPONSE";

    /**
     * Callers pass the raw response text and a Context able to show toasts and dialogs. A null
     * output throws NullPointerException when the switch evaluates it, before any case runs.
     * Exactly one branch runs per call because every case, including default, ends with break;
     * stacked labels share one reaction.
     */
    public static void handleCommonResponces(Context con, String output) {

        switch (output) {

            // The toast uses a literal rather than a string resource, so this message stays the
            // same whatever locale the context carries.
            case EVENT_ALREADy_DONE:
                Toasty.error(con, "event is done", Toast.LENGTH_LONG, true).show();
                Log.e(NEGATIVE_RESPONSE,"event is done");
                break;
            // This prompt, with the same msgTokenNotMatechesPleaseRelogin text, is also reached
            // from TokenNotMatch, TokenNotFound, TokenNotMatchesPleaseReLogin and
            // AuthorizationFailed, five labels in all.
            case SESSION_NOT_MATCHES_PLEASE_RE_LOGIN:
                AlertDialogManager.sessionExpireRelogin(con, con.getString(R.string.msgTokenNotMatechesPleaseRelogin));
                break;
            case WrongPassword:
                Toasty.error(con, con.getString(R.string.msgWrongPassword), Toast.LENGTH_LONG, true).show();
                Log.e(NEGATIVE_RESPONSE,"wrong password");
                break;
            // Stacked labels: either text falls through to the single re-login call.
            case TokenNotMatch:
            case TokenNotFound:
                AlertDialogManager.sessionExpireRelogin(con, con.getString(R.string.msgTokenNotMatechesPleaseRelogin));
                break;
            // Log-only: the user sees no message, and because the method returns nothing the
            // caller cannot tell this case from one that showed a toast.
            case SourceKeyRequired:
                Log.e(NEGATIVE_RESPONSE,"source key required");
                break;
            // Both texts fall through to a dialog instead of a toast; its Ok button moves the user
            // to the login screen.
            case ThisIsOldUser:
            case UserAlreadyVerifiedWithPaassword:

                // Declared final so the anonymous listener below can reach it, and built on con,
                // which must be an Activity context for the dialog window to show.
                final AlertDialog alertDialog = new AlertDialog.Builder(con).create();
                alertDialog.setTitle(con.getString(R.string.dashTitle));
                alertDialog.setMessage(con.getString(R.string.already_reg));
                // Only a positive button is added, so Ok is the one action that leads on to the
                // login screen.
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, con.getString(R.string.msg_Ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Dismissed before the new activity starts and before finish(), so
                                // the dialog is not left attached to a closing window.
                                alertDialog.dismiss();
                                try {
                                    // The login activity is looked up by name at run time; if that
                                    // class is absent the catch below only prints the trace,
                                    // leaving the user on the current screen with the dialog
                                    // already closed.
                                    Intent intWiseCertificate = new Intent(con, Class.forName("com.prirolix.login.LoginActivity"));
                                    // Starting the login screen and then finishing con removes the
                                    // current screen from the back stack, which needs con to be an
                                    // Activity: any other Context makes the cast throw
                                    // ClassCastException, which the catch does not handle.
                                    con.startActivity(intWiseCertificate);
                                    ((Activity)con).finish();
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                // show() returns at once, so handleCommonResponces finishes before the user taps
                // Ok; the navigation happens later inside onClick.
                alertDialog.show();

                break;
            case TokenNotMatchesPleaseReLogin:
                AlertDialogManager.sessionExpireRelogin(con, con.getString(R.string.msgTokenNotMatechesPleaseRelogin));
                break;
            // Only logged, so the user sees nothing for this text.
            case SubmoduleFinish:
                Log.e(NEGATIVE_RESPONSE,"submodule finish");
                break;
            // This case and the three like it for INVALID_MODULE, SOURCE_IS_REQUIRED and
            // QUESTION_TYPE_IS_INVALID toast the raw constant, so the user sees the server's
            // untranslated text.
            case REQUIRED_MODULE_KEY:
                Toasty.error(con, REQUIRED_MODULE_KEY, Toast.LENGTH_LONG, true).show();
                Log.e(NEGATIVE_RESPONSE,"required module key");
                break;
            // This and FIFTY_FIFTY_ALREADY_USED toast a localized resource and also log the raw
            // text.
            case ASKME_ALREADY_USED:
                Toasty.error(con, con.getString(R.string.askmeused), Toast.LENGTH_LONG, true).show();
                Log.e(NEGATIVE_RESPONSE,"askme already used");
                break;
            case INVALID_MODULE:
                Toasty.error(con, INVALID_MODULE, Toast.LENGTH_LONG, true).show();
                Log.e(NEGATIVE_RESPONSE,"invalid module");
                break;
            case FIFTY_FIFTY_ALREADY_USED:
                Toasty.error(con, con.getString(R.string.fiftyfiftyused), Toast.LENGTH_LONG, true).show();
                Log.e(NEGATIVE_RESPONSE,"fifty_fifty already used");
                break;
            case SOURCE_IS_REQUIRED:
                Toasty.error(con, SOURCE_IS_REQUIRED, Toast.LENGTH_LONG, true).show();
                Log.e(NEGATIVE_RESPONSE,"source is required");
                break;
            case QUESTION_TYPE_IS_INVALID:
                Toasty.error(con, QUESTION_TYPE_IS_INVALID, Toast.LENGTH_LONG, true).show();
                Log.e(NEGATIVE_RESPONSE,"question_type is invalid");
                break;
            case WrongUuid:
                Log.e(NEGATIVE_RESPONSE,"wrong uuid");
                break;
            case PasswordNotMatch:
                // One of three warning-style toasts, with CoordinatorNotAprrovedForThisUser and
                // UserNotInDate; every other toast here uses Toasty.error.
                Toasty.warning(con, con.getString(R.string.not_matches), Toast.LENGTH_LONG, true).show();
                break;
            // From here to RequiredProfessionalSpecialField every case only logs, and each log
            // message repeats its constant's text, so a missing key or field never reaches the
            // user.
            case RequiredPasswordKey:
                Log.e(NEGATIVE_RESPONSE,"required password key");
                break;
            case RequiredConfirmPasswordKey:
                Log.e(NEGATIVE_RESPONSE,"required confirmpassword key");
                break;
            case RequiredUuidKey:
                Log.e(NEGATIVE_RESPONSE,"required uuid key");
                break;
            case RequiredPassword:
                Log.e(NEGATIVE_RESPONSE,"required password");
                break;

            case RequiredConfirmPassword:
                Log.e(NEGATIVE_RESPONSE,"required confirmpassword");
                break;
            case RequiredUuid:
                Log.e(NEGATIVE_RESPONSE,"required uuid");
                break;

            case RequiredGradeKey:
                Log.e(NEGATIVE_RESPONSE,"required grade key");
                break;
            case RequiredSubjectKey:
                Log.e(NEGATIVE_RESPONSE,"required subject key");
                break;
            case RequiredUnderGraduationKey:
                Log.e(NEGATIVE_RESPONSE,"required undergraduation key");
                break;
            case RequiredUgspecialKey:
                Log.e(NEGATIVE_RESPONSE,"required ugspecial key");
                break;
            case RequiredPostgraduationKey:
                Log.e(NEGATIVE_RESPONSE,"required postgraduation key");
                break;
            case RequiredPgspecialKey:
                Log.e(NEGATIVE_RESPONSE,"required pgspecial key");
                break;
            case RequiredProfessionalKey:
                Log.e(NEGATIVE_RESPONSE,"required professional key");
                break;
            case RequiredProfessionalSpecialKey:
                Log.e(NEGATIVE_RESPONSE,"required professionalspecial key");
                break;

            case RequiredRequiredOtherKey:
                Log.e(NEGATIVE_RESPONSE,"required other key");
                break;

            case RequiredGradeField:
                Log.e(NEGATIVE_RESPONSE,"required grade field");
                break;

            case RequiredSubjectField:
                Log.e(NEGATIVE_RESPONSE,"required subject field");
                break;
            case RequiredUndergraduationField:
                Log.e(NEGATIVE_RESPONSE,"required undergraduation field");
                break;
            case RequiredUgspecialField:
                Log.e(NEGATIVE_RESPONSE,"required ugspecial field");
                break;
            case RequiredPostgraduationField:
                Log.e(NEGATIVE_RESPONSE,"required postgraduation field");
                break;
            case RequiredPgspecialField:
                Log.e(NEGATIVE_RESPONSE,"required pgspecial field");
                break;
            case RequiredProfessionalField:
                Log.e(NEGATIVE_RESPONSE,"required professional field");
                break;
            case RequiredProfessionalSpecialField:
                Log.e(NEGATIVE_RESPONSE,"required professionalspecial field");
                break;

            // Missing mobile key, value and plain mobile are only logged, while RequiredMobileOtp
            // below shows a toast asking for the OTP.
            case RequiredMobileKey:
                Log.e(NEGATIVE_RESPONSE,"required mobile key");
                break;
            case RequiredMobileValue:
                Log.e(NEGATIVE_RESPONSE,"required mobile value");
                break;
            case RequiredMobileOtp:
                Toasty.error(con, con.getString(R.string.msg_entMobOTP), Toast.LENGTH_LONG, true).show();
                break;

            case RequiredMobile:
                Log.e(NEGATIVE_RESPONSE,"required mobile");
                break;

            // Both texts share the mobile_not_exist toast, so the user sees no difference between
            // the two lookups failing.
            case MobileNotExistsInOtpModel:
            case MobileNotExists:
                Toasty.error(con, con.getString(R.string.mobile_not_exist), Toast.LENGTH_LONG, true).show();
                break;

            // Expired OTP, mismatched OTP and a wrong number each get their own localized error
            // toast.
            case MobileOtpExpiredRegenerateOtp:
                Toasty.error(con, con.getString(R.string.msg_MobileOTPExpiredRegenerateOTP), Toast.LENGTH_LONG, true).show();
                break;

            case OtpDoesNotMatch:
                Toasty.error(con, con.getString(R.string.msg_OTPDoesNotMatch), Toast.LENGTH_LONG, true).show();
                break;
            case WrongMobileNo:
                Toasty.error(con, con.getString(R.string.msgWrongMobNo), Toast.LENGTH_LONG, true).show();
                break;
            // The next four cases only log.
            case WrongAnswerSize:
                Log.e(NEGATIVE_RESPONSE,"wrong answer size");
                break;
            case InvalidRequest:
                Log.e(NEGATIVE_RESPONSE,"invalid request");
                break;
            case RequiredAnswerKey:
                Log.e(NEGATIVE_RESPONSE,"required answer key");
                break;
            case RequiredAnswerValue:
                Log.e(NEGATIVE_RESPONSE,"required answer value");
                break;
            // Literal toast text rather than a resource, so it is not translated.
            case FiveStatementsAreRequired:
                Toasty.error(con, "5 Statements Are Required", Toast.LENGTH_LONG, true).show();
                break;
            case QusetionNotFound:
                Log.e(NEGATIVE_RESPONSE,"qusetion not found");
                break;
            case UnknownSource:
                Log.e(NEGATIVE_RESPONSE,"unknown source");
                break;
            // InvalidUuid toasts msgInvalidUuid, while WrongUuid above only logs, although both
            // texts concern a uuid.
            case InvalidUuid:
                Toasty.error(con, con.getString(R.string.msgInvalidUuid), Toast.LENGTH_LONG, true).show();
                break;
            case ModuleNotStarted:
                Toasty.error(con, con.getString(R.string.msgModuleNotStarted), Toast.LENGTH_LONG, true).show();
                break;
            // Treated like a session mismatch: the same re-login prompt and message as the token
            // cases.
            case AuthorizationFailed:
                AlertDialogManager.sessionExpireRelogin(con, con.getString(R.string.msgTokenNotMatechesPleaseRelogin));
                break;
            case CoordinatorNotAprrovedForThisUser:
                Toasty.warning(con, con.getString(R.string.msgCoordinatorNotApprovedThisUser), Toast.LENGTH_LONG, true).show();
                break;
            case CurrentStatusNotAvailable:
                Log.e(NEGATIVE_RESPONSE,"current status not available");
                break;
            case UserNotInDate:
                Toasty.warning(con, con.getString(R.string.msgUserNotInDate), Toast.LENGTH_LONG, true).show();
                break;
            // The private WrongModuleNumber, RequiredSubModuleIdKey, RequiredUserAnswerKey and
            // JsonKeyError labels only log.
            case WrongModuleNumber:
                Log.e(NEGATIVE_RESPONSE,"wrong module number");
                break;
            case RequiredSubModuleIdKey:
                Log.e(NEGATIVE_RESPONSE,"required submoduleid key");
                break;
            case RequiredUserAnswerKey:
                Log.e(NEGATIVE_RESPONSE,"required useranswer key");
                break;
            case JsonKeyError:
                Log.e(NEGATIVE_RESPONSE,"json key error");
                break;
            case SourceRequired:
                Log.e(NEGATIVE_RESPONSE,"source is required");
                break;

            // Submodule, event and option problems from here to PreviousSubmoduleNotCompleted are
            // only logged, except AccessDenied, which toasts msgAccessDenied.
            case RequiredCurrentSubModuleIdKey:
                Log.e(NEGATIVE_RESPONSE,"required currentsubmoduleid key");
                break;
            case RequiredEventKey:
                Log.e(NEGATIVE_RESPONSE,"required event key");
                break;
            case RequiredUserOptionKey:
                Log.e(NEGATIVE_RESPONSE,"required useroption key");
                break;
            case WrongSubmoduleId:
                Log.e(NEGATIVE_RESPONSE,"wrong nextsubmodule id");
                break;
            case InvalidEvent:
                Log.e(NEGATIVE_RESPONSE,"invalid event");
                break;
            case AccessDenied:
                Toasty.error(con, con.getString(R.string.msgAccessDenied), Toast.LENGTH_LONG, true).show();
                break;
            case InvalidOption:
                Log.e(NEGATIVE_RESPONSE,"invalid option");
                break;
            case EventMustBeFinish:
                Log.e(NEGATIVE_RESPONSE,"event must be finish");
                break;
            case PreviousSubmoduleNotCompleted:
                Log.e(NEGATIVE_RESPONSE,"previous submodule not completed");
                break;
            // The last three named cases each toast a localized message.
            case InvalidQuestionId:
                Toasty.error(con, con.getString(R.string.msgInvalidQuestionId), Toast.LENGTH_LONG, true).show();
                break;
            case PostsNotFound:
                Toasty.error(con, con.getString(R.string.msgNoPost), Toast.LENGTH_LONG, true).show();
                break;
            case USER_NOT_EXITS:
                Toasty.error(con, con.getString(R.string.usernotexists), Toast.LENGTH_LONG, true).show();
                break;

            // Any text without a label ends here, including success values such as ResOK and any
            // new wording the server adds; the received text is not logged, so the log gives no
            // hint of what arrived.
            default:
                Toasty.error(con, con.getString(R.string.msg_tryagain), Toast.LENGTH_LONG, true).show();
                break;
        }
    }
}
