/*
 * Logs one Firebase Analytics event, UserModuleSourceDetailMR. Its UserData parameter joins the
 * stored FIRST_NAME and UserLId from REGISTRATION, SOURCE from NEXTSOURCE and the current time, in
 * that order, separated by comma and space. Missing preferences become empty strings. Any
 * exception is caught and dropped, so a failure never reaches the caller.
 */
package com.welrevia.common.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FireBaseCustomEvents {

    public void generateModuleSourceEvent(Context context) {
        try {
            String strLId = "", strUserId = "", strSource = "", systemDate = "";
            SharedPreferences preferences = context.getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
            strLId = preferences.getString("FIRST_NAME", "");
            strUserId = preferences.getString("UserLId", "");
            // The time comes from GetSystemDate as year-month-day hour:minute:second.
            GetSystemDate createDate = new GetSystemDate();
            systemDate = createDate.getDate();
            SharedPreferences preferences2 = context.getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
            strSource = preferences2.getString("SOURCE", "");
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle params = new Bundle();
            String str = strLId + ", " + strUserId + ", " + strSource + ", " + systemDate;
            params.putString("UserData", str);
            firebaseAnalytics.logEvent("UserModuleSourceDetailMR", params);
            Log.e("BUNDLEPARAMS", String.valueOf(params));
        }catch (Exception e){

        }
    }
}
