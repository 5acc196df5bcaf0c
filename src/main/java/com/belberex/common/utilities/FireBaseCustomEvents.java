/*
 * Logs one Firebase Analytics event, UserModuleSourceDetailMR, whose single UserData parameter
 * joins the saved first name, the saved user id, the saved source and the current time.
 */
package com.belberex.common.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FireBaseCustomEvents {

    /**
     * Builds "name, id, source, time" with comma-and-space separators. Missing preferences become
     * empty, giving ", , , " before the time. Any exception is swallowed, so a failed event leaves
     * no log entry.
     */
    public void generateModuleSourceEvent(Context context) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
            String uFName = preferences.getString("FIRST_NAME", "");
            String userLId = preferences.getString("UserLId", "");
            String getSysDate = new GetSystemDate().getDate();

            SharedPreferences preferences1 = context.getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
            String getSource = preferences1.getString("SOURCE", "");

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle params = new Bundle();
            StringBuilder sb = new StringBuilder();
            sb.append(uFName);
            sb.append(",");
            sb.append(" ");
            sb.append(userLId);
            sb.append(",");
            sb.append(" ");
            sb.append(getSource);
            sb.append(",");
            sb.append(" ");
            sb.append(getSysDate);
            String daatString = sb.toString();
            params.putString("UserData", daatString);

            mFirebaseAnalytics.logEvent("UserModuleSourceDetailMR", params);
            Log.e("BUNDLEPARAMS", String.valueOf(params));
        } catch (Exception e) {
        }

    }

}
