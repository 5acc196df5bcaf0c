/*
 * Copies completion values from hashList into the per-module preference files M1COMPSTATUS to
 * M5COMPSTATUS and M7COMPSTATUS. The same "module X.Y" string is used as the key in the map and in
 * the file. Each put is followed by apply(), so every write is queued as soon as it is made. Keys
 * missing from the map give null, and putString with null removes that key from the file. Keys not
 * listed here keep whatever value the file already held.
 */
package com.prirolix.common.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class CompleteVideoUrl {
    /**
     * hashList must not be null, because toString is called on it first.
     */
    public static void setCompleteModUrl(Context context, HashMap<String, String> hashList) {
        ArrayList<String> arrList = new ArrayList<>();

        // Logs the whole map at error level under the tag "HASHMAP ".
        Log.e("HASHMAP ", hashList.toString());

        SharedPreferences sharedPrefActive = context.getSharedPreferences("M1COMPSTATUS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editActive = sharedPrefActive.edit();
        // "module 1.1", "module 1.8" and "module 1.10" are written more than once with the same
        // map value, so each repeat leaves the file unchanged.
        editActive.putString("module 1.1", hashList.get("module 1.1"));
        editActive.apply();
        editActive.putString("module 1.2", hashList.get("module 1.2"));
        editActive.apply();
        editActive.putString("module 1.1", hashList.get("module 1.1"));
        editActive.apply();
        editActive.putString("module 1.3", hashList.get("module 1.3"));
        editActive.apply();
        editActive.putString("module 1.5", hashList.get("module 1.5"));
        editActive.apply();
        editActive.putString("module 1.7", hashList.get("module 1.7"));
        editActive.apply();
        editActive.putString("module 1.8", hashList.get("module 1.8"));
        editActive.apply();
        editActive.putString("module 1.8", hashList.get("module 1.8"));
        editActive.apply();
        editActive.putString("module 1.10", hashList.get("module 1.10"));
        editActive.apply();
        editActive.putString("module 1.13", hashList.get("module 1.13"));
        editActive.apply();
        editActive.putString("module 1.6", hashList.get("module 1.6"));
        editActive.apply();
        editActive.putString("module 1.8", hashList.get("module 1.8"));
        editActive.apply();
        editActive.putString("module 1.9", hashList.get("module 1.9"));
        editActive.apply();
        editActive.putString("module 1.10", hashList.get("module 1.10"));
        editActive.apply();

        SharedPreferences sharedPref2 = context.getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit2 = sharedPref2.edit();
        // Logs the map's "module 2.1" value, prefixed by "ok", under the tag "UNLOCK" before
        // writing it.
        Log.e("UNLOCK", "ok" + hashList.get("module 2.1"));
        edit2.putString("module 2.1", hashList.get("module 2.1"));
        edit2.apply();
        edit2.putString("module 2.2", hashList.get("module 2.2"));
        edit2.apply();
        edit2.putString("module 2.3", hashList.get("module 2.3"));
        edit2.apply();
        edit2.putString("module 2.3", hashList.get("module 2.3"));
        edit2.apply();
        // "module 2.8" first receives the "module 2.3" value. The later put for "module 2.8"
        // replaces it, so the file ends with the map's own "module 2.8" value, or with no entry if
        // that value is null.
        edit2.putString("module 2.8", hashList.get("module 2.3"));
        edit2.apply();
        edit2.putString("module 2.4", hashList.get("module 2.4"));
        edit2.apply();
        edit2.putString("module 2.5", hashList.get("module 2.5"));
        edit2.apply();
        edit2.putString("module 2.6", hashList.get("module 2.6"));
        edit2.apply();
        edit2.putString("module 2.7", hashList.get("module 2.7"));
        edit2.apply();
        edit2.putString("module 2.8", hashList.get("module 2.8"));
        edit2.apply();
        edit2.putString("module 2.10", hashList.get("module 2.10"));
        edit2.apply();
        edit2.putString("module 2.11", hashList.get("module 2.11"));
        edit2.apply();
        edit2.putString("module 2.12", hashList.get("module 2.12"));
        edit2.apply();
        edit2.putString("module 2.13", hashList.get("module 2.13"));
        edit2.apply();
        edit2.putString("module 2.14", hashList.get("module 2.14"));
        edit2.apply();
        edit2.putString("module 2.15", hashList.get("module 2.15"));
        edit2.apply();

        // "module 3.3" and "module 3.5" are written twice with the same map value, so the second
        // writes change nothing.
        SharedPreferences sharedPref3 = context.getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit3 = sharedPref3.edit();
        edit3.putString("module 3.3", hashList.get("module 3.3"));
        edit3.apply();
        edit3.putString("module 3.5", hashList.get("module 3.5"));
        edit3.apply();
        edit3.putString("module 3.1", hashList.get("module 3.1"));
        edit3.apply();
        edit3.putString("module 3.2", hashList.get("module 3.2"));
        edit3.apply();
        edit3.putString("module 3.3", hashList.get("module 3.3"));
        edit3.apply();
        edit3.putString("module 3.5", hashList.get("module 3.5"));
        edit3.apply();
        edit3.putString("module 3.6", hashList.get("module 3.6"));
        edit3.apply();
        edit3.putString("module 3.8", hashList.get("module 3.8"));
        edit3.apply();
        edit3.putString("module 3.10", hashList.get("module 3.10"));
        edit3.apply();
        edit3.putString("module 3.13", hashList.get("module 3.13"));
        edit3.apply();
        edit3.putString("module 3.14", hashList.get("module 3.14"));
        edit3.apply();
        edit3.putString("module 3.16", hashList.get("module 3.16"));
        edit3.apply();
        edit3.putString("module 3.17", hashList.get("module 3.17"));
        edit3.apply();

        SharedPreferences sharedPref4 = context.getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit4 = sharedPref4.edit();
        // Only 4.1, 4.2, 4.4, 4.6 and 4.8 to 4.13 are written. Entries such as "module 4.3" in the
        // file are left as they were.
        edit4.putString("module 4.1", hashList.get("module 4.1"));
        edit4.apply();
        edit4.putString("module 4.2", hashList.get("module 4.2"));
        edit4.apply();

        edit4.putString("module 4.4", hashList.get("module 4.4"));
        edit4.apply();

        edit4.putString("module 4.6", hashList.get("module 4.6"));
        edit4.apply();

        edit4.putString("module 4.8", hashList.get("module 4.8"));
        edit4.apply();

        edit4.putString("module 4.9", hashList.get("module 4.9"));
        edit4.apply();

        edit4.putString("module 4.10", hashList.get("module 4.10"));
        edit4.apply();

        edit4.putString("module 4.11", hashList.get("module 4.11"));
        edit4.apply();

        edit4.putString("module 4.12", hashList.get("module 4.12"));
        edit4.apply();

        edit4.putString("module 4.13", hashList.get("module 4.13"));
        edit4.apply();

        /*module 5 check CPD*/
        SharedPreferences sharedPref5 = context.getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
        // The module 5 file gets 5.1 to 5.3, 5.6 to 5.13 and 5.15. 5.4, 5.5 and 5.14 are not
        // touched.
        SharedPreferences.Editor edit5 = sharedPref5.edit();
        edit5.putString("module 5.1", hashList.get("module 5.1"));
        edit5.apply();
        edit5.putString("module 5.2", hashList.get("module 5.2"));
        edit5.apply();
        edit5.putString("module 5.3", hashList.get("module 5.3"));
        edit5.apply();
        edit5.putString("module 5.6", hashList.get("module 5.6"));
        edit5.apply();
        edit5.putString("module 5.7", hashList.get("module 5.7"));
        edit5.apply();
        edit5.putString("module 5.8", hashList.get("module 5.8"));
        edit5.apply();
        edit5.putString("module 5.9", hashList.get("module 5.9"));
        edit5.apply();

        edit5.putString("module 5.10", hashList.get("module 5.10"));
        edit5.apply();
        edit5.putString("module 5.11", hashList.get("module 5.11"));
        edit5.apply();
        edit5.putString("module 5.12", hashList.get("module 5.12"));
        edit5.apply();
        edit5.putString("module 5.13", hashList.get("module 5.13"));
        edit5.apply();
        edit5.putString("module 5.15", hashList.get("module 5.15"));
        edit5.apply();


        /*module 7 check CPD*/

        SharedPreferences sharedPref7 = context.getSharedPreferences("M7COMPSTATUS", Context.MODE_PRIVATE);
        // Only "module 7.1" and "module 7.3" are copied for module 7.
        SharedPreferences.Editor edit7 = sharedPref7.edit();
        edit7.putString("module 7.1", hashList.get("module 7.1"));
        edit7.apply();

        // Opening "M7COMPSTATUS" again returns the same preferences store, so 7.3 is written to
        // the same file as 7.1 through a second editor.
        SharedPreferences sharedPref7second = context.getSharedPreferences("M7COMPSTATUS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit7second = sharedPref7second.edit();
        edit7second.putString("module 7.3", hashList.get("module 7.3"));
        edit7second.apply();

    }
}
