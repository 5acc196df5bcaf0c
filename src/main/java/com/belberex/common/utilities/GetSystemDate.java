/*
 * Returns and logs the device's current local time as text in the form yyyy-MM-dd HH:mm:ss, on a
 * 24-hour clock.
 */
package com.belberex.common.utilities;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class GetSystemDate {


    public String getDate() {

        Calendar calendar = Calendar.getInstance();
        // A fixed locale keeps the digits in Western form whatever the device language. Creating
        // the format on each call avoids sharing a SimpleDateFormat, which is not thread-safe.
        @SuppressLint("SimpleDateFormat") DateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
        Date date = calendar.getTime();
        String showDate = f.format(date);
        Log.e("SHOWDATE", "\t" + "22" + "\t" + showDate);
        return showDate;

    }

}
