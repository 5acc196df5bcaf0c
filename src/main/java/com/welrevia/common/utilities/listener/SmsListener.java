/*
 * Receives SMS broadcasts, rebuilds the message text and, when the first twelve space-separated
 * words match a fixed registration sentence, writes the thirteenth word as an OTP into an input
 * field. The field is chosen through static state shared with other screens: a pending flag on
 * AllDialogs and static fields on AllDialogs, NewRegOTP and ForgotPassword, which must be set
 * before the SMS arrives.
 */
package com.welrevia.common.utilities.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import com.welrevia.common.utilities.AllDialogs;
import com.welrevia.levelone.activities.newregistration.NewRegOTP;
import com.welrevia.levelone.activities.registration.ForgotPassword;

public class SmsListener extends BroadcastReceiver

{


    /**
     * Standard extra key under which an SMS-received broadcast carries its raw PDU byte arrays.
     */
    private static final String SMS_BUNDLE = "pdus";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle intentExtras = intent.getExtras();
        if (intentExtras != null) {
            Object[] sms = (Object[]) intentExtras.get(SMS_BUNDLE);
            String smsMessageStr = "";
            // A long SMS arrives as several PDUs; appending each body in order rebuilds the full
            // text.
            for (int i = 0; i < sms.length; ++i) {
                SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) sms[i]);
                String smsBody = smsMessage.getMessageBody();
                smsMessageStr += smsBody;
            }

            String[] arrOfStr = smsMessageStr.split(" ");

            Log.e("otp1", arrOfStr.length+"");
            // More than sixteen words guarantees that indexes 0 to 12 exist below.
            if (arrOfStr.length>16){
                // The first twelve words identify the registration message; the thirteenth is the OTP
                String aWord="";
                for (int i=0;i<12;i++){
                    aWord = aWord + arrOfStr[i];

                }
                // The words were joined without separators, so the expected sentence contains no
                // spaces.
                String verifyOTP = "WelcomeToExampleCPDOnlineTraining!YourOTPforRegistrationis";
                if (aWord.trim().equals(verifyOTP)){
                    Log.e("otp2", "OTP received");
                    // The flag decides which screen's field receives the OTP. ForgotPassword and
                    // NewRegOTP both raise it: the field of the one on screen gets the OTP.
                    if (AllDialogs.isMobileOtpPending){
                        (NewRegOTP.etOtpFromMobile != null && NewRegOTP.etOtpFromMobile.isShown()
                                ? NewRegOTP.etOtpFromMobile : ForgotPassword.etOtpFromMobile).setText(arrOfStr[12]);
                    }
                    else {
                        try {
                            // Any exception here, such as a null field, is swallowed so the
                            // receiver still returns normally.
                            AllDialogs.etOtpFromMobile.setText(arrOfStr[12]);
                        } catch (Exception e) {

                        }
                    }
                }else {
                    Log.e("otp3", arrOfStr[12]+"");
                }
            }


        }
    }

}
