/*
 * Static access to one SharedPreferences file that is bound by the first initSharedPreferences
 * call, with String and int getters and setters plus clear. The first call must come before any of
 * those, since they all use the shared static field. Other helpers use their own named files: they
 * keep JSON string lists of completed modules and submodules, a JSON string map and single int
 * markers. The list helpers each read a JSON array, parse it with Gson, add an entry and write the
 * array back.
 */
package com.welrevia.common.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("ALL")
public class SharedPrefSingleton {

    /**
     * Bound once for the whole process and shared by the static getters, setters and clear.
     */
    private static SharedPreferences mSharedPref;

    private SharedPrefSingleton() {
    }

    public static void initSharedPreferences(Context context, String prefName) {

        // Only the first call binds a file; a later call with a different prefName still leaves
        // the first file in use.
        if (mSharedPref == null)
            mSharedPref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static String getSharedPreferencesValue(String key, String defValue) {
        return mSharedPref.getString(key, defValue);
    }

    public static void setSharedPreferencesValue(String key, String value) {
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putString(key, value);
        // apply saves in the background, so the value is visible to later reads at once but may
        // not yet be on disk.
        editor.apply();
    }

    public static int getSharedPreferencesValue(String key, int defValue) {
        return mSharedPref.getInt(key, defValue);
    }

    public static void setSharedPreferencesValue(String key, int value) {
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Clears only the file bound at init, not CMODULE or the other files used by the helpers
     * below.
     */
    public static void clear() {
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Appends source to the JSON list stored under "CSource" in "CMODULE" and writes the list
     * back; nothing is returned.
     */
    public static void getCompleteModuleList(Context context, String source) {
        List<String> clist = new ArrayList<>();
        SharedPreferences sharedPref = context.getSharedPreferences("CMODULE", Context.MODE_PRIVATE);

        String cnextUnique = sharedPref.getString("CSource", "");
        // An empty string means no list has been stored yet, so the list starts empty.
        if (!cnextUnique.equals("")) {
            Gson gsonA = new Gson();
            Type typeA = new TypeToken<ArrayList<String>>() {
            }.getType();
            clist = gsonA.fromJson(cnextUnique, typeA);
        }
        // No duplicate check: calling twice with "m1" on an empty file stores ["m1","m1"].
        clist.add(source);
        Gson gson = new Gson();
        String transitionSource = gson.toJson(clist);
        // Gson writes a list as at least "[]", so this check always passes and the list is always
        // written.
        if (!transitionSource.equals("")) {
            SharedPreferences.Editor sourceEditor = context.getSharedPreferences("CMODULE", Context.MODE_PRIVATE).edit();
            sourceEditor.putString("CSource", transitionSource);
            sourceEditor.apply();
        }
    }

    /**
     * Same read, append and write as above, but in the file the caller names, under "SubSource",
     * and without duplicates.
     */
    public static void setCompleteSubModuleList(Context context, String source, String mPrefName) {
        List<String> clist = new ArrayList<>();
        SharedPreferences sharedPref = context.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);

        String cnextUnique = sharedPref.getString("SubSource", "");
        if (!cnextUnique.equals("")) {
            Gson gsonA = new Gson();
            Type typeA = new TypeToken<ArrayList<String>>() {
            }.getType();
            clist = gsonA.fromJson(cnextUnique, typeA);
            // fromJson yields null for stored JSON "null", so the list falls back to empty before
            // the append.
            if (clist == null)
                clist = new ArrayList<>();
        }
        // With ["x"] stored, adding "x" leaves ["x"], which is still written back.
        if (!clist.contains(source))
            clist.add(source);

        Gson gson = new Gson();
        String transitionSource = gson.toJson(clist);
        if (!transitionSource.equals("")) {
            SharedPreferences.Editor sourceEditor = context.getSharedPreferences(mPrefName, Context.MODE_PRIVATE).edit();
            sourceEditor.putString("SubSource", transitionSource);
            sourceEditor.apply();
        }
    }

    /**
     * Writes the int under the same "SubSource" key the String overload uses for its list,
     * replacing what was there.
     */
    public static void setCompleteSubModuleList(Context context, int source, String mPrefName) {


        SharedPreferences.Editor sourceEditor = context.getSharedPreferences(mPrefName, Context.MODE_PRIVATE).edit();
        sourceEditor.putInt("SubSource", source);
        sourceEditor.apply();

    }

    public static void setHashmapInShared(Context mActivityContext, HashMap<String, String> mMap) {
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization()
                .setPrettyPrinting().create();

        // The TypeToken states the map's generic type so Gson writes it as a JSON object of string
        // keys and values.
        String setHashMap = gson.toJson(mMap, new TypeToken<HashMap<String, String>>() {
        }.getType());

        if (!setHashMap.equals("")) {
            // Each call replaces the whole stored map in "PDFLIST" under "MAPPDF" rather than
            // merging with it.
            SharedPreferences.Editor sourceEditor = mActivityContext.getSharedPreferences("PDFLIST", Context.MODE_PRIVATE).edit();
            sourceEditor.putString("MAPPDF", setHashMap);
            sourceEditor.apply();
        }
    }

    public static void setSubModule2_4List(Context context, int source) {


        // Overwrites the single int under "Source2_4" in "MOD2_4"; only the last value set is
        // kept.
        SharedPreferences.Editor sourceEditor = context.getSharedPreferences("MOD2_4", Context.MODE_PRIVATE).edit();
        sourceEditor.putInt("Source2_4", source);
        sourceEditor.apply();

    }
}
