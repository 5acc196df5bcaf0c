package com.belberex.common.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * This class implement session variables and it's to maintain user login state
 * and User credentials
 */

public class SessionManager {
    // Shared Preferences
    private final SharedPreferences pref;

    // Editor for Shared preferences
    private final SharedPreferences.Editor editor;

    // Context
    private final Context _context;

    // Sharedpref file name
    private static final String PREF_NAME = "CPD";
    // All Shared Preferences Keys
    private static final String IS_LOGIN = "IsLoggedIn";
    /**
     * Holds the string passed to createLoginSession; getUserDetails returns it.
     */
    private static final String KEY_TOKEN = "TOKEN";
    // Constructor
    public SessionManager(Context context) {

        // One editor is created here and reused by every write, so edits made in one method are
        // applied by the next commit or apply.
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    /**
     * Create login session
     */

    public void createLoginSession(String token) {
        // commit writes synchronously, so the login flag and token are stored before this method
        // returns.
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_TOKEN, token);
        editor.commit();
    }

    public String getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        // Returns null when no session has been created or after logout.
        return pref.getString(KEY_TOKEN, null);
    }

    /**
     * Clear session details
     */
    public void logoutUser() {

        // Removes every key in the "CPD" file, including the login flag, so a later read sees the
        // user as logged out.
        editor.clear();
        editor.apply();
        SharedPreferences.Editor editor_deleNewUUID;
        // The four files below are also emptied, so nothing kept in them carries over into the
        // next login.
        editor_deleNewUUID = (_context.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE)).edit();
        editor_deleNewUUID.clear();
        editor_deleNewUUID.apply();
        SharedPreferences.Editor editor_deleNextsource;
        editor_deleNextsource = (_context.getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE)).edit();
        editor_deleNextsource.clear();
        editor_deleNextsource.apply();
        SharedPreferences.Editor editor_Csource;
        editor_Csource = (_context.getApplicationContext().getSharedPreferences("CMODULE", Context.MODE_PRIVATE)).edit();
        editor_Csource.clear();
        editor_Csource.apply();
        SharedPreferences.Editor editor_delCompModuleList;
        editor_delCompModuleList = (_context.getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE)).edit();
        editor_delCompModuleList.clear();
        editor_delCompModuleList.apply();
        // After logout redirect user to Login Activity
        try {
            // The login screen is looked up by name at run time. If no such class exists, the
            // error is printed and the user stays on the current screen with the session already
            // cleared. The cast below requires the context to be an Activity.
            Intent i = new Intent(_context, Class.forName("com.prirolix.login.LoginActivity"));
            // Closing all the Activities
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Add new Flag to start new Activity
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Staring Login Activity
            _context.startActivity(i);
            ((Activity) _context).finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Quick check for login
     **/
    // Get Login State
    private boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }
}
