/*
 * Walks three ways to a usable password through the real screens: new registration through a
 * mobile check, an OTP and a details form; a forgotten-password reset whose OTP arrives as a
 * broadcast SMS; and the older sign-up through SelectRole. Each screen is opened with follow from
 * the intent the previous one started. StubServer's last OTP for a mobile is read back and typed
 * in. Every flow ends in setPassword and then a direct backend login with the new password.
 */
package com.prirolix.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.prirolix.R;
import com.welrevia.levelone.activities.newregistration.NewRegOTP;
import com.welrevia.levelone.activities.newregistration.NewRegistration;
import com.welrevia.levelone.activities.newregistration.SetPasswordActivity;
import com.welrevia.levelone.activities.newregistration.UserExistCheck;
import com.welrevia.levelone.activities.registration.CreatePassword;
import com.welrevia.levelone.activities.registration.EmailOTP;
import com.welrevia.levelone.activities.registration.ForgotPassword;
import com.welrevia.levelone.activities.registration.MainRegistration;
import com.welrevia.levelone.activities.registration.SelectRole;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

import stubserver.StubServer;
import testing.TestBackend;

import static com.prirolix.testing.Screens.answer;
import static com.prirolix.testing.Screens.expectDialog;
import static com.prirolix.testing.Screens.follow;
import static com.prirolix.testing.Screens.pick;
import static com.prirolix.testing.Screens.touch;
import static com.prirolix.testing.Screens.waitFor;
import static com.prirolix.testing.Screens.waitForStart;
import static com.prirolix.testing.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the login screen: a new user registers; a user resets a forgotten password with the OTP the SMS brings; the older sign-up. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    private LoginActivity login;

    @Before
    public void setUp() {
        TestBackend.start();
        Context app = RuntimeEnvironment.getApplication();
        // Opens the screen the launcher intent names; the main looper is then idled so work posted
        // during start-up has run before a test touches the screen.
        login = (LoginActivity) follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void loggedInWith(String mobile, String password) {
        // Checks the new password against the backend directly, not through the app: the reply's
        // status field must be true.
        assertTrue(TestBackend.login(mobile, password).get("status").getAsBoolean());
    }

    /** Sets both password fields, accepts the terms and submits; the done dialog's button leads to the login screen. */
    private static void setPassword(Activity screen, String password) {
        ((EditText) screen.findViewById(R.id.etPassword)).setText(password);
        ((EditText) screen.findViewById(R.id.etConfirmPassword)).setText(password);
        ((CheckBox) screen.findViewById(R.id.chkAgreement)).setChecked(true);
        screen.findViewById(R.id.btnSubmit).performClick();
        // The submit reply arrives asynchronously, so the test waits until the latest dialog
        // contains btn_dialog.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog).performClick();
        waitForStart(LoginActivity.class);
    }

    @Test
    public void newUserRegistersWithOtpDetailsAndPassword() {
        // A ten-digit mobile starting with 6 built from the clock's last nine digits, zero-padded:
        // if nanoTime % 1000000000 is 12345, the mobile is 6000012345.
        String mobile = "6" + String.format(Locale.ROOT, "%09d", System.nanoTime() % 1000000000L);
        withText(login, R.string.new_reg).performClick();
        Activity check = follow(waitForStart(UserExistCheck.class));
        ((EditText) check.findViewById(R.id.etMobileNo)).setText(mobile);
        check.findViewById(R.id.btnSubmit).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);

        Activity otp = follow(waitForStart(NewRegOTP.class));
        // The OTP goes out in a reply, so the test waits until StubServer has recorded one for
        // this mobile and types that value.
        assertTrue(waitFor(() -> StubServer.lastOtp(mobile) != null));
        ((EditText) otp.findViewById(R.id.etOtpFromMobile)).setText(StubServer.lastOtp(mobile));
        otp.findViewById(R.id.btnMobileOtpVerify).performClick();
        // For a mobile with no existing data, verifying shows otp_verify_data_not_exist, and its
        // positive button leads to the details form.
        expectDialog(otp.getString(R.string.otp_verify_data_not_exist));
        answer(DialogInterface.BUTTON_POSITIVE);

        Activity details = follow(waitForStart(NewRegistration.class));
        // The subject field opens its chooser on touch, not click; the test takes the first item
        // and confirms.
        touch(details.findViewById(R.id.etSubject), 1, 1);
        ListView subjects = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        subjects.performItemClick(null, 0, 0);
        answer(DialogInterface.BUTTON_POSITIVE);
        ((CheckBox) details.findViewById(R.id.chkClass9th)).setChecked(true);
        // pick reopens the picker until its list has items, then chooses the entry whose trimmed
        // text matches.
        pick(details.findViewById(R.id.etSelectUnderGraduates), "B.Sc.");
        ((EditText) details.findViewById(R.id.etUdrGtSpecialisation)).setText("Mathematics");
        pick(details.findViewById(R.id.etSelectProfessional), "B.Ed.");
        ((EditText) details.findViewById(R.id.etProfSub)).setText("Mathematics");
        details.findViewById(R.id.btnSubmit).performClick();

        setPassword(follow(waitForStart(SetPasswordActivity.class)), "Secret123");
        loggedInWith(mobile, "Secret123");
    }

    @Test
    public void forgottenPasswordIsResetWithTheOtpTheSmsFillsIn() throws Exception {
        TestBackend.User u = TestBackend.newUser();
        withText(login, R.string.Title_Forgot_Password).performClick();
        ForgotPassword forgot = (ForgotPassword) follow(waitForStart(ForgotPassword.class));
        EditText otpField = forgot.findViewById(R.id.etOtpFromMobile);
        assertFalse("no OTP field before an OTP is sent", otpField.isShown() || forgot.findViewById(R.id.etOtpFromEmail).isShown());
        ((EditText) forgot.findViewById(R.id.etMobileNo)).setText(u.mobile);
        forgot.findViewById(R.id.btnSendMobile).performClick();
        expectDialog(forgot.getString(R.string.msg_OTP_sendSuccess));
        answer(DialogInterface.BUTTON_POSITIVE);
        // Confirming the send's success dialog must leave the mobile OTP field visible.
        assertTrue(otpField.isShown());

        String code = StubServer.lastOtp(u.mobile);
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The pdus extra holds one PDU whose text carries the code among other words, so the
        // screen must pick the code out of the message.
        sms.putExtra("pdus", new Object[]{pdu(
                "Welcome To Example CPD Online Training! Your OTP for Registration is  " + code + " and it is valid for ten minutes only.")});
        // Sent through the screen's own context; the next check waits while the looper delivers it
        // to whatever receiver the screen registered.
        forgot.sendBroadcast(sms);
        assertTrue(waitFor(() -> code.equals(otpField.getText().toString())));

        // Verifying the filled-in code shows msg_MobNoVrfySuccess; its positive button leads to
        // CreatePassword.
        forgot.findViewById(R.id.btnMobileOtpVerify).performClick();
        expectDialog(forgot.getString(R.string.msg_MobNoVrfySuccess));
        answer(DialogInterface.BUTTON_POSITIVE);
        setPassword(follow(waitForStart(CreatePassword.class)), "Renewed123");
        loggedInWith(u.mobile, "Renewed123");
    }

    /** The older sign-up (role, name and mobile, OTP, e-mail skipped, password); only the older login screen, which nothing opens now, leads there. */
    @Test
    public void olderSignUpRegistersThroughSelectRole() {
        // Same clock-based scheme as the new-user test but starting with 7, so the two flows draw
        // from separate ranges.
        String mobile = "7" + String.format(Locale.ROOT, "%09d", System.nanoTime() % 1000000000L);
        Activity old = com.prirolix.testing.Screens.open(com.prirolix.Login.class);
        old.findViewById(R.id.btnSignUp).performClick();
        // The sign-up button shows a dialog whose btnOk leads on to SelectRole; the same pattern
        // follows the trainee choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        Activity role = follow(waitForStart(SelectRole.class));
        role.findViewById(R.id.ImgBtnTrainee).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();

        Activity form = follow(waitForStart(MainRegistration.class));
        ((EditText) form.findViewById(R.id.etFullName)).setText("Old Style Trainee");
        ((EditText) form.findViewById(R.id.etMobileNo)).setText(mobile);
        form.findViewById(R.id.btnSendOTP).performClick();
        // Sending from the form opens a dialog holding its own send button, OTP field and verify
        // button; it is kept so later lookups search it rather than the form.
        android.app.Dialog check = ShadowDialog.getLatestDialog();
        check.findViewById(R.id.btnSendOTP).performClick();
        // Waits until both the OTP is recorded and the dialog's llMobileVerify section shows
        // before typing the code.
        assertTrue(waitFor(() -> StubServer.lastOtp(mobile) != null && check.findViewById(R.id.llMobileVerify).isShown()));
        ((EditText) check.findViewById(R.id.etOtpFromMobile)).setText(StubServer.lastOtp(mobile));
        check.findViewById(R.id.btnMobileOtpVerify).performClick();
        expectDialog(form.getString(R.string.msg_MobNoVrfySuccess));
        answer(DialogInterface.BUTTON_POSITIVE);

        Activity email = follow(waitForStart(EmailOTP.class));
        email.findViewById(R.id.btnSkip).performClick();
        setPassword(follow(waitForStart(CreatePassword.class)), "Oldstyle123");
        loggedInWith(mobile, "Oldstyle123");
    }

    /** An SMS-DELIVER PDU (GSM 7-bit text) from a sender number. */
    private static byte[] pdu(String text) throws Exception {
        String from = "9812345678";
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(0x00);                 // no service centre
        b.write(0x04);                 // SMS-DELIVER
        // The address length is the digit count, ten here, not the byte count of the packed
        // digits.
        b.write(from.length());
        b.write(0x81);
        // Packs two digits per byte with the first digit in the low nibble: digits 9 then 8 become
        // 0x89, and a lone last digit gets 0xF as its high nibble.
        for (int i = 0; i < from.length(); i += 2) {
            int lo = from.charAt(i) - '0', hi = i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF;
            b.write(hi << 4 | lo);
        }
        b.write(0x00);                 // protocol
        b.write(0x00);                 // GSM 7-bit
        b.write(new byte[]{0x02, 0x60, 0x51, 0x01, 0x00, 0x00, 0x00});
        // GsmAlphabet packs the text into 7-bit septets with the septet count as the first byte,
        // and it throws when a character has no GSM encoding, hence throws Exception.
        b.write(com.android.internal.telephony.GsmAlphabet.stringToGsm7BitPacked(text));
        return b.toByteArray();
    }
}
