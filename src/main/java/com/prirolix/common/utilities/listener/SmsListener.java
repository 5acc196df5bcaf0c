/*
 * Reads incoming SMS broadcasts, joins the bodies of all message parts and, when the text starts
 * with a fixed registration OTP wording, writes the thirteenth word into an OTP field on one of
 * two screens. The static flag AllDialogs.forgotPasswordOtpSent chooses between the field held by
 * ForgotPassword and the one held by AllDialogs, so the chosen field has to exist before the
 * message arrives.
 */
package com.prirolix.common.utilities.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import com.prirolix.common.utilities.AllDialogs;
import com.welrevia.levelone.activities.registration.ForgotPassword;

public class SmsListener extends BroadcastReceiver {

    private static final String SMS_BUNDLE = "pdus";

    @Override
    public void onReceive(Context context, Intent intent) {

        String smsMessageStr = "";
        String[] strSp = null;
        Bundle intentExtras = intent.getExtras();
        if (intentExtras != null) {
            // The "pdus" extra holds one raw PDU per message part; their bodies are concatenated
            // in order, so a long message split into several parts is read as one text.
            Object[] sms = (Object[]) intentExtras.get(SMS_BUNDLE);

            for (int i = 0; i < sms.length; ++i) {
                SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) sms[i]);
                String smsBody = smsMessage.getMessageBody();
                smsMessageStr += smsBody;
            }
            // Splitting on single spaces keeps punctuation attached to words; only texts with more
            // than 16 words go on, so indices 0 to 12 always exist.
            strSp = smsMessageStr.split(" ");
            Log.e("otp1",""+strSp.length);
            if (strSp.length > 16) {
                // The first 12 words form the fixed prefix; the 13th word is the OTP
                String otpText = "";
                // The first 12 words are joined with no spaces, so the comparison below is against
                // the prefix with its spaces removed.
                for (int i = 0; i < 12; i++) {
                    otpText += strSp[i];
                }

                if (otpText.trim().equals("WelcomeToExampleCPDOnlineTraining!YourOTPforRegistrationis")) {
                    Log.e("otp2","OTP received");
                    // AllDialogs.forgotPasswordOtpSent decides which screen's field receives the OTP.
                    if (AllDialogs.forgotPasswordOtpSent)
                        ForgotPassword.etOtpFromMobile.setText(strSp[12]);
                    else
                        try{
                        AllDialogs.etOtpFromMobile.setText(strSp[12]);

                    } catch (Exception e) {

                    }
                }else{
                    // A long enough text with a different prefix only logs its thirteenth word.
                    Log.e("otp3",""+strSp[12]);

                }
            }
        }
    }
}
