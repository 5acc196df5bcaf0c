/*
 * Copies completion values for a fixed list of sub-module keys from the given map into one
 * SharedPreferences file per module, M0COMPSTATUS to M5COMPSTATUS and M7COMPSTATUS. Each stored
 * key is the map key itself, so {"module 2.4": "x"} becomes "module 2.4" = "x" in M2COMPSTATUS. A
 * key absent from the map yields null from get, and putString with null removes that key from the
 * file, so a missing entry clears any earlier stored value. Every put is followed by apply(),
 * which updates the in-memory preferences at once and writes to disk in the background.
 */
package com.belberex.common.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds a single static method and no state.
 */
public class CompleteVideoUrl {

    /**
     * The caller's map is only read, never changed, and a null map throws at toString() in the log
     * call. The whole map, with every key and value, is logged at error level.
     */
    public static void setCompleteModUrl(Context context, HashMap<String, String> modCompletedStatus) {
        new ArrayList<String>();
        Log.e("HASHMAP ", modCompletedStatus.toString());

        //Module 1
        SharedPreferences.Editor m1Preferences = context.getSharedPreferences("M1COMPSTATUS", Context.MODE_PRIVATE).edit();
        // This editor is reused further down. The later puts in the Module1 block go to the same
        // M1COMPSTATUS file.
        m1Preferences.putString("module 1.1", modCompletedStatus.get("module 1.1"));
        m1Preferences.apply();
        m1Preferences.putString("module 1.2", modCompletedStatus.get("module 1.2"));
        m1Preferences.apply();

        //Module 0
        SharedPreferences.Editor m0Preferences = context.getSharedPreferences("M0COMPSTATUS", Context.MODE_PRIVATE).edit();
        // Module 0 is written between the two module 1 groups. The files are separate, so this
        // order does not change either file's contents. Module 0 gets only keys 0.1 and 0.2.
        m0Preferences.putString("module 0.1", modCompletedStatus.get("module 0.1"));
        m0Preferences.apply();
        m0Preferences.putString("module 0.2", modCompletedStatus.get("module 0.2"));
        m0Preferences.apply();

        //Module1
        m1Preferences.putString("module 1.1", modCompletedStatus.get("module 1.1"));
        m1Preferences.apply();
        m1Preferences.putString("module 1.3", modCompletedStatus.get("module 1.3"));
        m1Preferences.apply();
        m1Preferences.putString("module 1.4", modCompletedStatus.get("module 1.4"));
        m1Preferences.apply();
        m1Preferences.putString("module 1.5", modCompletedStatus.get("module 1.5"));
        m1Preferences.apply();
        m1Preferences.putString("module 1.6", modCompletedStatus.get("module 1.6"));
        m1Preferences.apply();
        m1Preferences.putString("module 1.7", modCompletedStatus.get("module 1.7"));
        m1Preferences.apply();
        m1Preferences.putString("module 1.8", modCompletedStatus.get("module 1.8"));
        m1Preferences.apply();
        m1Preferences.putString("module 1.9", modCompletedStatus.get("module 1.9"));
        m1Preferences.apply();
        m1Preferences.putString("module 1.10", modCompletedStatus.get("module 1.10"));
        m1Preferences.apply();
        m1Preferences.putString("module 1.11", modCompletedStatus.get("module 1.11"));
        m1Preferences.apply();
        m1Preferences.putString("module 1.13", modCompletedStatus.get("module 1.13"));
        m1Preferences.apply();
        // Keys 1.6, 1.8, 1.9 and 1.10 are written a second time here. Both writes take the same
        // map value, so the stored result equals a single write.
        m1Preferences.putString("module 1.6", modCompletedStatus.get("module 1.6"));
        m1Preferences.apply();
        m1Preferences.putString("module 1.8", modCompletedStatus.get("module 1.8"));
        m1Preferences.apply();
        m1Preferences.putString("module 1.9", modCompletedStatus.get("module 1.9"));
        m1Preferences.apply();
        m1Preferences.putString("module 1.10", modCompletedStatus.get("module 1.10"));
        m1Preferences.apply();

        //Module2
        SharedPreferences.Editor m2Preferences = context.getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE).edit();
        // Module 2 copies 2.1 to 2.8, 2.10 to 2.15 and 2.19. Keys 2.3 and 2.8 are each written
        // twice with the same value. Example: if the map has no "module 2.19", that key is removed
        // from M2COMPSTATUS.
        m2Preferences.putString("module 2.1", modCompletedStatus.get("module 2.1"));
        m2Preferences.apply();
        m2Preferences.putString("module 2.2", modCompletedStatus.get("module 2.2"));
        m2Preferences.apply();
        m2Preferences.putString("module 2.3", modCompletedStatus.get("module 2.3"));
        m2Preferences.apply();
        m2Preferences.putString("module 2.3", modCompletedStatus.get("module 2.3"));
        m2Preferences.apply();
        m2Preferences.putString("module 2.8", modCompletedStatus.get("module 2.8"));
        m2Preferences.apply();
        m2Preferences.putString("module 2.4", modCompletedStatus.get("module 2.4"));
        m2Preferences.apply();
        m2Preferences.putString("module 2.5", modCompletedStatus.get("module 2.5"));
        m2Preferences.apply();
        m2Preferences.putString("module 2.6", modCompletedStatus.get("module 2.6"));
        m2Preferences.apply();
        m2Preferences.putString("module 2.7", modCompletedStatus.get("module 2.7"));
        m2Preferences.apply();
        m2Preferences.putString("module 2.8", modCompletedStatus.get("module 2.8"));
        m2Preferences.apply();
        m2Preferences.putString("module 2.10", modCompletedStatus.get("module 2.10"));
        m2Preferences.apply();
        m2Preferences.putString("module 2.11", modCompletedStatus.get("module 2.11"));
        m2Preferences.apply();
        m2Preferences.putString("module 2.12", modCompletedStatus.get("module 2.12"));
        m2Preferences.apply();
        m2Preferences.putString("module 2.13", modCompletedStatus.get("module 2.13"));
        m2Preferences.apply();
        m2Preferences.putString("module 2.14", modCompletedStatus.get("module 2.14"));
        m2Preferences.apply();
        m2Preferences.putString("module 2.15", modCompletedStatus.get("module 2.15"));
        m2Preferences.apply();
        m2Preferences.putString("module 2.19", modCompletedStatus.get("module 2.19"));
        m2Preferences.apply();


        //Module3
        SharedPreferences.Editor m3Preferences = context.getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE).edit();
        // Module 3 copies 3.1, 3.2, 3.3, 3.5, 3.6, 3.8, 3.10, 3.13, 3.14, 3.16 and 3.17, in the
        // order the code lists them rather than by number. Keys 3.3 and 3.5 are written twice.
        m3Preferences.putString("module 3.3", modCompletedStatus.get("module 3.3"));
        m3Preferences.apply();
        m3Preferences.putString("module 3.5", modCompletedStatus.get("module 3.5"));
        m3Preferences.apply();
        m3Preferences.putString("module 3.1", modCompletedStatus.get("module 3.1"));
        m3Preferences.apply();
        m3Preferences.putString("module 3.2", modCompletedStatus.get("module 3.2"));
        m3Preferences.apply();
        m3Preferences.putString("module 3.3", modCompletedStatus.get("module 3.3"));
        m3Preferences.apply();
        m3Preferences.putString("module 3.5", modCompletedStatus.get("module 3.5"));
        m3Preferences.apply();
        m3Preferences.putString("module 3.6", modCompletedStatus.get("module 3.6"));
        m3Preferences.apply();
        m3Preferences.putString("module 3.8", modCompletedStatus.get("module 3.8"));
        m3Preferences.apply();
        m3Preferences.putString("module 3.10", modCompletedStatus.get("module 3.10"));
        m3Preferences.apply();
        m3Preferences.putString("module 3.13", modCompletedStatus.get("module 3.13"));
        m3Preferences.apply();
        m3Preferences.putString("module 3.14", modCompletedStatus.get("module 3.14"));
        m3Preferences.apply();
        m3Preferences.putString("module 3.16", modCompletedStatus.get("module 3.16"));
        m3Preferences.apply();
        m3Preferences.putString("module 3.17", modCompletedStatus.get("module 3.17"));
        m3Preferences.apply();


        //Module4
        SharedPreferences.Editor m4Preferences = context.getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE).edit();
        // Module 4 copies 4.1, 4.2, 4.4 to 4.6 and 4.8 to 4.14, leaving out 4.3 and 4.7.
        m4Preferences.putString("module 4.1", modCompletedStatus.get("module 4.1"));
        m4Preferences.apply();
        m4Preferences.putString("module 4.2", modCompletedStatus.get("module 4.2"));
        m4Preferences.apply();
        m4Preferences.putString("module 4.4", modCompletedStatus.get("module 4.4"));
        m4Preferences.apply();
        m4Preferences.putString("module 4.6", modCompletedStatus.get("module 4.6"));
        m4Preferences.apply();
        m4Preferences.putString("module 4.5", modCompletedStatus.get("module 4.5"));
        m4Preferences.apply();
        m4Preferences.putString("module 4.8", modCompletedStatus.get("module 4.8"));
        m4Preferences.apply();
        m4Preferences.putString("module 4.9", modCompletedStatus.get("module 4.9"));
        m4Preferences.apply();
        m4Preferences.putString("module 4.10", modCompletedStatus.get("module 4.10"));
        m4Preferences.apply();
        m4Preferences.putString("module 4.11", modCompletedStatus.get("module 4.11"));
        m4Preferences.apply();
        m4Preferences.putString("module 4.12", modCompletedStatus.get("module 4.12"));
        m4Preferences.apply();
        m4Preferences.putString("module 4.13", modCompletedStatus.get("module 4.13"));
        m4Preferences.apply();
        m4Preferences.putString("module 4.14", modCompletedStatus.get("module 4.14"));
        m4Preferences.apply();

        //Module5
        SharedPreferences.Editor m5Preferences = context.getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE).edit();
        // Module 5 copies 5.1 to 5.13 and 5.15.
        m5Preferences.putString("module 5.1", modCompletedStatus.get("module 5.1"));
        m5Preferences.apply();
        m5Preferences.putString("module 5.2", modCompletedStatus.get("module 5.2"));
        m5Preferences.apply();
        m5Preferences.putString("module 5.3", modCompletedStatus.get("module 5.3"));
        m5Preferences.apply();
        m5Preferences.putString("module 5.4", modCompletedStatus.get("module 5.4"));
        m5Preferences.apply();
        m5Preferences.putString("module 5.5", modCompletedStatus.get("module 5.5"));
        m5Preferences.apply();
        m5Preferences.putString("module 5.6", modCompletedStatus.get("module 5.6"));
        m5Preferences.apply();
        m5Preferences.putString("module 5.7", modCompletedStatus.get("module 5.7"));
        m5Preferences.apply();
        m5Preferences.putString("module 5.8", modCompletedStatus.get("module 5.8"));
        m5Preferences.apply();
        m5Preferences.putString("module 5.9", modCompletedStatus.get("module 5.9"));
        m5Preferences.apply();
        m5Preferences.putString("module 5.10", modCompletedStatus.get("module 5.10"));
        m5Preferences.apply();
        m5Preferences.putString("module 5.11", modCompletedStatus.get("module 5.11"));
        m5Preferences.apply();
        m5Preferences.putString("module 5.12", modCompletedStatus.get("module 5.12"));
        m5Preferences.apply();
        m5Preferences.putString("module 5.13", modCompletedStatus.get("module 5.13"));
        m5Preferences.apply();
        m5Preferences.putString("module 5.15", modCompletedStatus.get("module 5.15"));
        m5Preferences.apply();

        //Module7
        SharedPreferences.Editor m7Preferences = context.getSharedPreferences("M7COMPSTATUS", Context.MODE_PRIVATE).edit();
        // No M6COMPSTATUS file is touched. Module 7 gets keys 7.1 and 7.3.
        m7Preferences.putString("module 7.1", modCompletedStatus.get("module 7.1"));
        m7Preferences.apply();
        // A fresh editor is taken from the same file. The apply() above already committed 7.1, so
        // this put adds 7.3 beside it rather than replacing it.
        m7Preferences = context.getSharedPreferences("M7COMPSTATUS", Context.MODE_PRIVATE).edit();
        m7Preferences.putString("module 7.3", modCompletedStatus.get("module 7.3"));
        m7Preferences.apply();
    }
}
