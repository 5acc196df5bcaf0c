/*
 * Keeps a login token and flag in the private preferences file "CPD" and ends a session by wiping
 * that file plus four others ("NEXTUUID", "NEXTSOURCE", "CMODULE", "COMPLETEDMODULELIST"). One
 * editor, created in the constructor, serves every write to "CPD". logoutUser wipes this state and
 * then opens the login screen by class name and finishes the calling activity. clearUserDataOnly
 * wipes the same files without navigating, after first zeroing six progress values in
 * "MODCOMPLETESOURCE".
 */
package com.prirolix.common.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManager {
    private final SharedPreferences pref;
    /**
     * Obtained once and reused by every method, so edits from one call stay pending on it until
     * that call's commit or apply.
     */
    private final SharedPreferences.Editor editor;
    private final Context _context;
    private static final String PREF_NAME = "CPD";
    private static final String KEY_TOKEN = "TOKEN";
    private static final String IS_LOGIN = "IsLoggedIn";

    /**
     * logoutUser casts this context to Activity, so it must be an Activity whenever logoutUser is
     * called.
     */
    public SessionManager(Context context) {
        _context = context;
        pref = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public void createLoginSession(String token) {
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_TOKEN, token);
        // commit writes synchronously, so the token is on disk before this returns, unlike the
        // apply calls elsewhere.
        editor.commit();
    }

    /**
     * Returns only the stored token, or null when no session was created or after either clearing
     * method ran.
     */
    public String getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        return pref.getString(KEY_TOKEN, null);
    }

    public void logoutUser() {
        // Clearing "CPD" removes both IS_LOGIN and TOKEN, so isLoggedIn then yields false and
        // getUserDetails null.
        editor.clear();
        editor.apply();

        // "CMODULE" is the file where SharedPrefSingleton.getCompleteModuleList keeps its
        // "CSource" list, so completed modules are forgotten too.
        SharedPreferences preferences = _context.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.clear();
        prefsEditor.apply();

        preferences = _context.getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        prefsEditor = preferences.edit();
        prefsEditor.clear();
        prefsEditor.apply();

        preferences = _context.getApplicationContext().getSharedPreferences("CMODULE", Context.MODE_PRIVATE);
        prefsEditor = preferences.edit();
        prefsEditor.clear();
        prefsEditor.apply();

        preferences = _context.getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE);
        prefsEditor = preferences.edit();
        prefsEditor.clear();
        prefsEditor.apply();

        Intent i = null;
        try {
            // Looking the activity up by name needs no compile-time reference to it; if the class
            // is absent the exception is only logged and preferences stay cleared.
            i = new Intent(_context, Class.forName("com.prirolix.login.LoginActivity"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            _context.startActivity(i);
            ((Activity) _context).finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    public void clearUserDataOnly() {
        SharedPreferences preferences1 = _context.getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = preferences1.edit();

        // Keys CURRENTMOD0 to CURRENTMOD5 are set to 0 rather than removed, so reads return 0
        // whatever default the reader passes.
        editor1.putFloat("CURRENTMOD0", 0);
        editor1.putFloat("CURRENTMOD1", 0);
        editor1.putFloat("CURRENTMOD2", 0);
        editor1.putFloat("CURRENTMOD3", 0);
        editor1.putFloat("CURRENTMOD4", 0);
        editor1.putFloat("CURRENTMOD5", 0);


        editor1.apply();
        editor1.commit();

        editor.clear();
        editor.apply();

        SharedPreferences preferences = _context.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.clear();
        prefsEditor.apply();

        preferences = _context.getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        prefsEditor = preferences.edit();
        prefsEditor.clear();
        prefsEditor.apply();

        preferences = _context.getApplicationContext().getSharedPreferences("CMODULE", Context.MODE_PRIVATE);
        prefsEditor = preferences.edit();
        prefsEditor.clear();
        prefsEditor.apply();

        preferences = _context.getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE);
        prefsEditor = preferences.edit();
        prefsEditor.clear();
        prefsEditor.apply();


    }

    private boolean isLoggedIn() {
        // False when the flag was never written or was cleared.
        return pref.getBoolean(IS_LOGIN, false);
    }

}
