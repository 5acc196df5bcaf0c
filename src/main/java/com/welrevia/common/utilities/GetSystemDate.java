/*
 * Returns the device's current local time as yyyy-MM-dd HH:mm:ss in 24-hour form, formatted with
 * the UK locale, and logs it before returning.
 */
package com.welrevia.common.utilities;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class GetSystemDate {

    public  String getDate(){
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
        String sysDate = sdf.format(cal.getTime());
        Log.e("SHOWDATE",  "\t22\t"+sysDate);
        return sysDate;
    }
}
