/*
 * Drives a new registration from the launch screen to the OTP screen, then checks that an incoming
 * SMS fills in the OTP field. The mobile number is typed and submitted, and the dialog is
 * confirmed. The test waits until the OTP screen locks the number field, so that the stub server
 * has issued a code. That code is then wrapped in a hand-built SMS-DELIVER PDU and broadcast as
 * SMS_RECEIVED. The test passes once the field shows the same code.
 */
package com.welrevia.levelone;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.welrevia.R;
import com.welrevia.levelone.activities.newregistration.NewRegOTP;
import com.welrevia.levelone.activities.newregistration.UserExistCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

import stubserver.StubServer;
import testing.TestBackend;

import static com.prirolix.testing.Screens.answer;
import static com.prirolix.testing.Screens.follow;
import static com.prirolix.testing.Screens.waitFor;
import static com.prirolix.testing.Screens.waitForStart;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The new registration's OTP screen gets the OTP the SMS brings (the SMS listener fills the field of the screen shown). */
@RunWith(RobolectricTestRunner.class)
public class NewRegistrationOtpSmsTest {

    @Test
    public void otpSmsDuringNewRegistration_fillsTheOtpField() throws Exception {
        TestBackend.start();
        Context app = RuntimeEnvironment.getApplication();
        Activity login = follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // Builds "8" plus nine zero-padded digits of the nano clock: a value of 123456 gives
        // "8000123456". The number is ten digits long and likely differs on each run.
        String mobile = "8" + String.format(Locale.ROOT, "%09d", System.nanoTime() % 1000000000L);
        login.findViewById(R.id.btnNewReg).performClick();
        Activity check = follow(waitForStart(UserExistCheck.class));
        ((EditText) check.findViewById(R.id.etMobileNo)).setText(mobile);
        check.findViewById(R.id.btnSubmit).performClick();
        // Confirms the dialog raised by the submit, using its positive button.
        answer(DialogInterface.BUTTON_POSITIVE);

        Activity otp = follow(waitForStart(NewRegOTP.class));
        EditText field = otp.findViewById(R.id.etOtpFromMobile);
        View number = otp.findViewById(R.id.etMobileNo);
        // The code is only read after this wait, since StubServer.lastOtp needs the OTP request to
        // have been answered.
        assertTrue(waitFor(() -> !number.isEnabled())); // the reply to the OTP request locks the number
        String code = StubServer.lastOtp(mobile);
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // SMS_RECEIVED carries its messages as an Object array of PDUs under "pdus"; this one
        // holds a single PDU whose text contains the code.
        sms.putExtra("pdus", new Object[]{pdu(
                "Welcome To Example CPD Online Training! Your OTP for Registration is  " + code + " and it is valid for ten minutes only.")});
        otp.sendBroadcast(sms);
        // Polls until the field's text equals the code exactly.
        assertTrue(waitFor(() -> code.equals(field.getText().toString())));
    }

    /** An SMS-DELIVER PDU (GSM 7-bit text) from a sender number. */
    private static byte[] pdu(String text) throws Exception {
        // The digit count must be even, because the loop below reads two characters at a time; an
        // odd length would index past the end.
        String from = "9812345678";
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(0x00);                 // no service centre
        b.write(0x04);                 // SMS-DELIVER
        // This is the number of digits (ten), not the number of bytes that follow.
        b.write(from.length());
        b.write(0x81);
        for (int i = 0; i < from.length(); i += 2) {
            // Packs two digits per byte with the second digit in the high nibble: "98" becomes
            // 0x89.
            b.write((from.charAt(i + 1) - '0') << 4 | (from.charAt(i) - '0'));
        }
        b.write(0x00);                 // protocol
        b.write(0x00);                 // GSM 7-bit
        b.write(new byte[]{0x02, 0x60, 0x51, 0x01, 0x00, 0x00, 0x00});
        // Android's packer puts the septet count first and then the 7-bit packed text. It throws
        // if a character has no GSM 7-bit form.
        b.write(com.android.internal.telephony.GsmAlphabet.stringToGsm7BitPacked(text));
        return b.toByteArray();
    }
}
