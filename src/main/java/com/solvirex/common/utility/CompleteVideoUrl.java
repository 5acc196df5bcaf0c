/*
 * Copies per-lesson completion values from a map into six private preference files, one per module
 * group 0 to 5, named M0COMPSTATUS to M5COMPSTATUS. Most map keys are stored under the same name,
 * a few under a renamed key, and every put is followed by an apply. Only the fixed keys listed
 * here are read from the map; other entries are ignored, and nothing is read back from the files.
 */
package com.solvirex.common.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CompleteVideoUrl {

    /**
     * hash_map must not be null, since it is logged before any write. A key missing from it makes
     * get return null, and putString with a null value removes that key from the file instead of
     * storing anything.
     */
    public static void setCompleteModUrl(Context context, HashMap<String,String> hash_map) {
        List<String> list_util = new ArrayList<>();
        // Logs the whole map at error level, so every value passed in appears in the device log.
        Log.e("HASHMAP ", hash_map.toString());
        // Each file is opened with one editor, and every apply()
        // commits that editor's pending edits asynchronously.
        SharedPreferences mod0 = context.getSharedPreferences("M0COMPSTATUS", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditMOD0 = mod0.edit();
        // Module group 0 covers just two entries, 0.1 and 0.2.
        prefEditMOD0.putString("module 0.1", hash_map.get("module 0.1"));
        prefEditMOD0.apply();
        prefEditMOD0.putString("module 0.2", hash_map.get("module 0.2"));
        prefEditMOD0.apply();

        // Group 1 writes keys 1.1 to 1.12 under the same names they have in the map.
        SharedPreferences mod1 = context.getSharedPreferences("M1COMPSTATUS", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditMOD1 = mod1.edit();
        prefEditMOD1.putString("module 1.1", hash_map.get("module 1.1"));
        prefEditMOD1.apply();
        prefEditMOD1.putString("module 1.2", hash_map.get("module 1.2"));
        prefEditMOD1.apply();
        // Writing 1.1 again stores the same map value a second time, so the stored result equals
        // that of the first write; the same holds for the repeated 1.6, 1.8, 1.9 and 1.10 below.
        prefEditMOD1.putString("module 1.1", hash_map.get("module 1.1"));
        prefEditMOD1.apply();
        prefEditMOD1.putString("module 1.3", hash_map.get("module 1.3"));
        prefEditMOD1.apply();
        prefEditMOD1.putString("module 1.4", hash_map.get("module 1.4"));
        prefEditMOD1.apply();
        prefEditMOD1.putString("module 1.5", hash_map.get("module 1.5"));
        prefEditMOD1.apply();
        prefEditMOD1.putString("module 1.6", hash_map.get("module 1.6"));
        prefEditMOD1.apply();
        prefEditMOD1.putString("module 1.7", hash_map.get("module 1.7"));
        prefEditMOD1.apply();
        prefEditMOD1.putString("module 1.8", hash_map.get("module 1.8"));
        prefEditMOD1.apply();
        prefEditMOD1.putString("module 1.9", hash_map.get("module 1.9"));
        prefEditMOD1.apply();
        prefEditMOD1.putString("module 1.10", hash_map.get("module 1.10"));
        prefEditMOD1.apply();
        prefEditMOD1.putString("module 1.11", hash_map.get("module 1.11"));
        prefEditMOD1.apply();
        prefEditMOD1.putString("module 1.12", hash_map.get("module 1.12"));
        prefEditMOD1.apply();
        prefEditMOD1.putString("module 1.6", hash_map.get("module 1.6"));
        prefEditMOD1.apply();
        prefEditMOD1.putString("module 1.8", hash_map.get("module 1.8"));
        prefEditMOD1.apply();
        prefEditMOD1.putString("module 1.9", hash_map.get("module 1.9"));
        prefEditMOD1.apply();
        prefEditMOD1.putString("module 1.10", hash_map.get("module 1.10"));
        prefEditMOD1.apply();

        SharedPreferences mod2 = context.getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditMOD2 = mod2.edit();
        // The stored key differs from the map key here: the value of "module 2.1" is saved as
        // "module 2.1.1", so readers of M2COMPSTATUS must look up the longer name.
        prefEditMOD2.putString("module 2.1.1", hash_map.get("module 2.1"));
        prefEditMOD2.apply();
        prefEditMOD2.putString("module 2.2", hash_map.get("module 2.2"));
        prefEditMOD2.apply();
        prefEditMOD2.putString("module 2.3", hash_map.get("module 2.3"));
        prefEditMOD2.apply();
        // 2.3 and, further down, 2.8 are written twice with the same value, which leaves the
        // stored entries as they were after the first write.
        prefEditMOD2.putString("module 2.3", hash_map.get("module 2.3"));
        prefEditMOD2.apply();
        prefEditMOD2.putString("module 2.8", hash_map.get("module 2.8"));
        prefEditMOD2.apply();
        // Renamed like 2.1: map key "module 2.4" is stored as "module 2.4.1".
        prefEditMOD2.putString("module 2.4.1", hash_map.get("module 2.4"));
        prefEditMOD2.apply();
        prefEditMOD2.putString("module 2.5", hash_map.get("module 2.5"));
        prefEditMOD2.apply();
        prefEditMOD2.putString("module 2.6", hash_map.get("module 2.6"));
        prefEditMOD2.apply();
        // Map key "module 2.7" is stored as "module 2.7.1"; no key 2.9 is written, so a 2.9 entry
        // in the map is not copied.
        prefEditMOD2.putString("module 2.7.1", hash_map.get("module 2.7"));
        prefEditMOD2.apply();
        prefEditMOD2.putString("module 2.8", hash_map.get("module 2.8"));
        prefEditMOD2.apply();
        prefEditMOD2.putString("module 2.10", hash_map.get("module 2.10"));
        prefEditMOD2.apply();
        prefEditMOD2.putString("module 2.11", hash_map.get("module 2.11"));
        prefEditMOD2.apply();
        prefEditMOD2.putString("module 2.12", hash_map.get("module 2.12"));
        prefEditMOD2.apply();
        prefEditMOD2.putString("module 2.13", hash_map.get("module 2.13"));
        prefEditMOD2.apply();
        prefEditMOD2.putString("module 2.14", hash_map.get("module 2.14"));
        prefEditMOD2.apply();
        prefEditMOD2.putString("module 2.15", hash_map.get("module 2.15"));
        prefEditMOD2.apply();
        // Keys 2.16 and 2.18 are skipped, so only 2.17 and 2.19 are copied from that range.
        prefEditMOD2.putString("module 2.17", hash_map.get("module 2.17"));
        prefEditMOD2.apply();
        prefEditMOD2.putString("module 2.19", hash_map.get("module 2.19"));
        prefEditMOD2.apply();

        // Group 3 has no writes for 3.7, 3.9, 3.11 or 3.12; map entries with those keys stay out
        // of M3COMPSTATUS.
        SharedPreferences mod3 = context.getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditMOD3 = mod3.edit();
        // Writes start at 3.3 rather than 3.1, and 3.3 and 3.5 recur later; since each key holds
        // one value, the order only decides which identical write lands last.
        prefEditMOD3.putString("module 3.3", hash_map.get("module 3.3"));
        prefEditMOD3.apply();
        prefEditMOD3.putString("module 3.4", hash_map.get("module 3.4"));
        prefEditMOD3.apply();
        prefEditMOD3.putString("module 3.5", hash_map.get("module 3.5"));
        prefEditMOD3.apply();
        prefEditMOD3.putString("module 3.1", hash_map.get("module 3.1"));
        prefEditMOD3.apply();
        prefEditMOD3.putString("module 3.2", hash_map.get("module 3.2"));
        prefEditMOD3.apply();
        prefEditMOD3.putString("module 3.3", hash_map.get("module 3.3"));
        prefEditMOD3.apply();
        prefEditMOD3.putString("module 3.5", hash_map.get("module 3.5"));
        prefEditMOD3.apply();
        prefEditMOD3.putString("module 3.6", hash_map.get("module 3.6"));
        prefEditMOD3.apply();
        prefEditMOD3.putString("module 3.8", hash_map.get("module 3.8"));
        prefEditMOD3.apply();
        prefEditMOD3.putString("module 3.10", hash_map.get("module 3.10"));
        prefEditMOD3.apply();
        prefEditMOD3.putString("module 3.13", hash_map.get("module 3.13"));
        prefEditMOD3.apply();
        prefEditMOD3.putString("module 3.14", hash_map.get("module 3.14"));
        prefEditMOD3.apply();
        prefEditMOD3.putString("module 3.15", hash_map.get("module 3.15"));
        prefEditMOD3.apply();
        prefEditMOD3.putString("module 3.16", hash_map.get("module 3.16"));
        prefEditMOD3.apply();
        prefEditMOD3.putString("module 3.17", hash_map.get("module 3.17"));
        prefEditMOD3.apply();
        prefEditMOD3.putString("module 3.18", hash_map.get("module 3.18"));
        prefEditMOD3.apply();

        // Group 4 copies 4.1 to 4.14 except 4.7; writes to distinct keys don't depend on each
        // other, so putting 4.6 before 4.5 changes nothing.
        SharedPreferences mod4 = context.getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditMOD4 = mod4.edit();
        prefEditMOD4.putString("module 4.1", hash_map.get("module 4.1"));
        prefEditMOD4.apply();
        prefEditMOD4.putString("module 4.2", hash_map.get("module 4.2"));
        prefEditMOD4.apply();
        prefEditMOD4.putString("module 4.3", hash_map.get("module 4.3"));
        prefEditMOD4.apply();
        prefEditMOD4.putString("module 4.4", hash_map.get("module 4.4"));
        prefEditMOD4.apply();
        prefEditMOD4.putString("module 4.6", hash_map.get("module 4.6"));
        prefEditMOD4.apply();
        prefEditMOD4.putString("module 4.5", hash_map.get("module 4.5"));
        prefEditMOD4.apply();
        prefEditMOD4.putString("module 4.8", hash_map.get("module 4.8"));
        prefEditMOD4.apply();
        prefEditMOD4.putString("module 4.9", hash_map.get("module 4.9"));
        prefEditMOD4.apply();
        prefEditMOD4.putString("module 4.10", hash_map.get("module 4.10"));
        prefEditMOD4.apply();
        prefEditMOD4.putString("module 4.11", hash_map.get("module 4.11"));
        prefEditMOD4.apply();
        prefEditMOD4.putString("module 4.12", hash_map.get("module 4.12"));
        prefEditMOD4.apply();
        prefEditMOD4.putString("module 4.13", hash_map.get("module 4.13"));
        prefEditMOD4.apply();
        prefEditMOD4.putString("module 4.14", hash_map.get("module 4.14"));
        prefEditMOD4.apply();

        // Group 5 copies 5.1 to 5.17, then 5.19, 5.20, 5.24 and 5.21; 5.18, 5.22 and 5.23 are not
        // read from the map.
        SharedPreferences mod5 = context.getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditMOD5 = mod5.edit();
        prefEditMOD5.putString("module 5.1", hash_map.get("module 5.1"));
        prefEditMOD5.apply();
        prefEditMOD5.putString("module 5.2", hash_map.get("module 5.2"));
        prefEditMOD5.apply();
        prefEditMOD5.putString("module 5.3", hash_map.get("module 5.3"));
        prefEditMOD5.apply();
        prefEditMOD5.putString("module 5.4", hash_map.get("module 5.4"));
        prefEditMOD5.apply();
        prefEditMOD5.putString("module 5.5", hash_map.get("module 5.5"));
        prefEditMOD5.apply();
        prefEditMOD5.putString("module 5.6", hash_map.get("module 5.6"));
        prefEditMOD5.apply();
        prefEditMOD5.putString("module 5.7", hash_map.get("module 5.7"));
        prefEditMOD5.apply();
        prefEditMOD5.putString("module 5.8", hash_map.get("module 5.8"));
        prefEditMOD5.apply();
        prefEditMOD5.putString("module 5.9", hash_map.get("module 5.9"));
        prefEditMOD5.apply();
        // Suffixes are plain text, so "module 5.10" and "module 5.1" are separate, unrelated keys.
        prefEditMOD5.putString("module 5.10", hash_map.get("module 5.10"));
        prefEditMOD5.apply();
        prefEditMOD5.putString("module 5.11", hash_map.get("module 5.11"));
        prefEditMOD5.apply();
        prefEditMOD5.putString("module 5.12", hash_map.get("module 5.12"));
        prefEditMOD5.apply();
        prefEditMOD5.putString("module 5.13", hash_map.get("module 5.13"));
        prefEditMOD5.apply();
        prefEditMOD5.putString("module 5.14", hash_map.get("module 5.14"));
        prefEditMOD5.apply();
        prefEditMOD5.putString("module 5.15", hash_map.get("module 5.15"));
        prefEditMOD5.apply();
        prefEditMOD5.putString("module 5.16", hash_map.get("module 5.16"));
        prefEditMOD5.apply();
        prefEditMOD5.putString("module 5.17", hash_map.get("module 5.17"));
        prefEditMOD5.apply();
        prefEditMOD5.putString("module 5.19", hash_map.get("module 5.19"));
        prefEditMOD5.apply();
        prefEditMOD5.putString("module 5.20", hash_map.get("module 5.20"));
        prefEditMOD5.apply();
        prefEditMOD5.putString("module 5.24", hash_map.get("module 5.24"));
        prefEditMOD5.apply();
        // This last apply queues the final write for M5COMPSTATUS; the method can return before
        // the disk writes finish.
        prefEditMOD5.putString("module 5.21", hash_map.get("module 5.21"));
        prefEditMOD5.apply();
    }
}
