/*
 * Keeps the login state in the private preference file "CPD": a login flag and a token written
 * together by createLoginSession and read back by getUserDetails and isLoggedIn. One editor is
 * created in the constructor and reused for all writes to that file. logoutUser clears that file
 * and four more named files holding module progress, then starts a login activity looked up by
 * class name and finishes the current activity. Because logout casts the context to Activity, the
 * manager must be built with an Activity context.
 */
package com.welrevia.common.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

@SuppressWarnings("ALL")
public class SessionManager {
    // Shared Preferences
    private final SharedPreferences pref;

    // Editor for Shared preferences
    private SharedPreferences.Editor editor;

    // Context
    private final Context context;

    private static final String PREF_NAME = "CPD";

    private static final String IS_LOGIN = "IsLoggedIn";

    private static final String KEY_TOKEN = "TOKEN";


    // Constructor
    public SessionManager(Context context) {
        this.context = context;
        pref = this.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // This single editor serves both the login writes and the logout clear.
        editor = pref.edit();
    }

    /**
     * Create login session
     */
    public void createLoginSession(String token) {
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);

        // Storing token in pref
        editor.putString(KEY_TOKEN, token);

        // commit changes
        editor.commit();

    }

    /**
     * Returns the stored token, or null if no login was saved or it has been cleared by logout.
     */
    public String getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        return pref.getString(KEY_TOKEN, null);
    }

    /**
     * Clear session details
     */
    public void logoutUser() {
        // Clearing all data from Shared Preferences
        editor.clear();
        // apply writes in the background, whereas createLoginSession uses commit, which writes
        // before returning.
        editor.apply();
        // These files are cleared by name; "CMODULE" is the file
        // SharedPrefSingleton.getCompleteModuleList appends to.
        SharedPreferences.Editor uuid = context.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
        uuid.clear();
        uuid.apply();

        SharedPreferences.Editor source = context.getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
        source.clear();
        source.apply();

        SharedPreferences.Editor csource = context.getApplicationContext().getSharedPreferences("CMODULE", Context.MODE_PRIVATE).edit();
        csource.clear();
        csource.apply();

        SharedPreferences.Editor completedModuleList = context.getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE).edit();
        completedModuleList.clear();
        completedModuleList.apply();

        // After logout redirect user to Login Activity
        Intent mainActivity = null;
        // If the login class is not found, only a stack trace is printed, but the preferences
        // above have already been cleared.
        try {
            mainActivity = new Intent(context, Class.forName("com.prirolix.login.LoginActivity"));
            // Closing all the Activities
            mainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Adds the new-task flag
            mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Staring Login Activity
            context.startActivity(mainActivity);
            // Finishing the calling activity keeps the user from navigating back into the
            // logged-out screen.
            Activity activity = (Activity) context;
            activity.finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    // Get Login State
    private boolean isLoggedIn() {
        // Defaults to false when no login was stored or after logout has cleared the file.
        return pref.getBoolean(IS_LOGIN, false);
    }
}
