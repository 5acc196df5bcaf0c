/*
 * Wraps one process-wide SharedPreferences file in static string and int accessors, and adds
 * helpers that persist lists, a map and an int in their own fixed-name files.
 * initSharedPreferences must run before the accessors or clear, which all dereference the shared
 * field, and only its first call picks the file. The list helpers read a Gson JSON array, append
 * an entry and write the whole array back with apply. The module list keeps duplicates, while the
 * sub-module list, stored in a file named by the caller, skips them.
 */
package com.prirolix.common.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SharedPrefSingleton {

    /**
     * Null until initSharedPreferences runs; from then on it stays for the process lifetime.
     */
    private static SharedPreferences mSharedPref;

    private SharedPrefSingleton() { }

    public static void initSharedPreferences(Context context, String fileName) {
        // Later calls keep the first file even when they pass a different fileName.
        if (mSharedPref == null) {
            mSharedPref = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
    }

    /**
     * Returns fallbackValue when the key is absent.
     */
    public static String getSharedPreferencesValue(String key, String fallbackValue) {
        return mSharedPref.getString(key, fallbackValue);
    }

    public static void setSharedPreferencesValue(String key, String value) {
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putString(key, value);
        // apply persists in the background, but the new value is visible to the next read at once.
        editor.apply();
    }

    public static int getSharedPreferencesValue(String key, int fallbackValue) {
        return mSharedPref.getInt(key, fallbackValue);
    }

    public static void setSharedPreferencesValue(String key, int newValue) {
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putInt(key, newValue);
        editor.apply();
    }

    /**
     * Empties only the file chosen at init, not "CMODULE", "PDFLIST" or the other files written
     * below.
     */
    public static void clear() {
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.clear();
        editor.apply();
    }


    public static void getCompleteModuleList(Context context, String completedList) {

        List<String> completedSource = new ArrayList<>();

        SharedPreferences sharedPreferences = context.getSharedPreferences("CMODULE", Context.MODE_PRIVATE);

        String preSource = sharedPreferences.getString("CSource", "");

        // An empty string means nothing stored yet, so the new entry starts a fresh list.
        if (!preSource.equals("")) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<String>>(){}.getType();
            completedSource = gson.fromJson(preSource, type);

        }

        // Duplicates are kept: a stored ["a"] plus "a" becomes ["a","a"].
        completedSource.add(completedList);


        Gson gsonObject = new Gson();
        String newCompleted = gsonObject.toJson(completedSource);
        if (!newCompleted.equals("")) {
            SharedPreferences preferences = context.getSharedPreferences("CMODULE", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("CSource", newCompleted);
            editor.apply();
        }
    }


    /**
     * Each mName gets its own preferences file whose "SubSource" key holds a JSON array of
     * entries.
     */
    public static void setCompleteSubModuleList(Context context, String numArr,
                                                String mName) {

        List<String> completedSource = new ArrayList<>();

        SharedPreferences sharedPreferences = context.getSharedPreferences(mName, Context.MODE_PRIVATE);

        String preSource = sharedPreferences.getString("SubSource", "");

        if (!preSource.equals("")) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<String>>(){}.getType();
            completedSource = gson.fromJson(preSource, type);

            // Gson yields null for stored JSON such as "null", so the list is reset to allow the
            // add below.
            if(completedSource==null)
            {
                completedSource=new ArrayList<>();
            }

        }
        // Added only when new: ["1","2"] plus "2" stays ["1","2"], plus "3" gives ["1","2","3"].
        if (!completedSource.contains(numArr)) {
            completedSource.add(numArr);
        }



        Gson gsonObject = new Gson();
        String newCompleted = gsonObject.toJson(completedSource);
        if (!newCompleted.equals("")) {
            SharedPreferences preferences = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("SubSource", newCompleted);
            editor.apply();
        }
    }

    /**
     * Each call replaces the whole "MAPPDF" value rather than merging with the previously stored
     * map.
     */
    public static void setHashmapInShared(Context context, HashMap<String, String> map) {
        String json = "";
        // With String keys, complex-key serialization leaves the output a plain JSON object;
        // pretty printing spreads it over several lines.
        Gson gsonObject = new GsonBuilder().enableComplexMapKeySerialization().setPrettyPrinting().create();
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        json = gsonObject.toJson(map, type);
        if (!json.equals("")) {
            SharedPreferences preferences = context.getSharedPreferences("PDFLIST", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("MAPPDF", json);
            editor.apply();
        }

    }

    /**
     * Overwrites the single int "Source2_4" in "MOD2_4" on each call.
     */
    public static void setSubModule2_4List(Context context, int i) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("MOD2_4", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("Source2_4", i);
        editor.apply();

    }

}
