/*
 * Keeps one static SharedPreferences file for string and int values, plus helpers that each write
 * a fixed preference file reached through a passed Context. initSharedPreferences must run before
 * any method that uses the static field. Those methods dereference the field directly and throw
 * NullPointerException while it is still null. Every write uses apply, so each setter returns
 * before the value reaches disk.
 */
package com.belberex.common.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *  SharedPrefSingleton Class is used to keep tracking of all values using shared
 *  preferences.
 *
 */

public class SharedPrefSingleton {

    private static SharedPreferences mSharedPref;

    private SharedPrefSingleton() {
    }

    public static void initSharedPreferences(Context context, String name) {
        // Only the first call opens a file. A later call with a different name is ignored, and the
        // first file stays in use for the whole process.
        if (mSharedPref == null) {
            mSharedPref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    public static  String getSharedPreferencesValue(String key, String defaultValue){
        return mSharedPref.getString(key, defaultValue);
    }

    public static void setSharedPreferencesValue(String key, String value){
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Overloads are chosen by the type of the default. Reading with an int default a key that was
     * stored as a String makes SharedPreferences throw ClassCastException.
     */
    public static int getSharedPreferencesValue(String key, int defaultValue){
        return mSharedPref.getInt(key, defaultValue);
    }

    public static void setSharedPreferencesValue(String key, int value){
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void clear() {

        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.clear();
        editor.apply();

    }

    // Appends the given source to the stored list of completed modules
    public static void getCompleteModuleList(Context context, String Source) {
        List Listcompleted = new ArrayList();
        String list = context.getSharedPreferences("CMODULE", Context.MODE_PRIVATE).getString("CSource", "");
        // An empty stored string means no list exists yet, so the fresh empty list is kept;
        // otherwise the stored JSON array is parsed back into strings. Example: stored ["a"] with
        // Source "b" is written back as ["a","b"]. A source that is already present is appended
        // again, so duplicates are kept.
        if (!list.equals("")) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            Listcompleted = gson.fromJson(list, type);
        }
        Listcompleted.add(Source);
        String json = new Gson().toJson(Listcompleted);
        if (!json.equals("")) {

            SharedPreferences.Editor editor = context.getSharedPreferences("CMODULE", Context.MODE_PRIVATE).edit();
            editor.putString("CSource", json);
            editor.apply();

        }

    }

    public static void setCompleteSubModuleList(Context context, String subSource, String clicked) {
    }


    /**
     * The int is stored under SubSource in a file named by moduleName, so each module keeps its
     * own value, and a second call for the same module overwrites the first.
     */
    public static void setCompleteSubModuleList(Context context, int subSource, String moduleName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(moduleName, Context.MODE_PRIVATE).edit();
        editor.putInt("SubSource", subSource);
        editor.apply();
    }

    public static void setHashmapInShared(Context context, HashMap<String, String> hashData) {

        // enableComplexMapKeySerialization only affects maps with non-string keys, so with String
        // keys the output is an ordinary JSON object. Pretty printing adds line breaks and indents
        // to the stored text. The whole map replaces any earlier MAPPDF value instead of merging
        // with it.
        String strAReaData = new GsonBuilder().enableComplexMapKeySerialization().setPrettyPrinting()
                .create().toJson(hashData, new TypeToken<HashMap<String, String>>() {
                }.getType());
        if (!strAReaData.equals("")) {
            SharedPreferences.Editor editor = context.getSharedPreferences("PDFLIST", Context.MODE_PRIVATE).edit();
            editor.putString("MAPPDF", strAReaData);
            editor.apply();
        }
    }
    /**
     * Works like the int overload of setCompleteSubModuleList but with a fixed file and key, so
     * each call overwrites the previous value.
     */
    public static void setSubModule2_4List(Context context, int subSource) {
        SharedPreferences.Editor editor = context.getSharedPreferences("MOD2_4", Context.MODE_PRIVATE).edit();
        editor.putInt("Source2_4", subSource);
        editor.apply();
    }
}
