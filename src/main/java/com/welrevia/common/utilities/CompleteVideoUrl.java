/*
 * Copies completion-status strings for numbered course items from one map into per-module
 * SharedPreferences files. Items 1.x go to M1COMPSTATUS and 2.x to M2COMPSTATUS, items 3.x, 4.x
 * and 5.x go to their own files, and 7.1 and 7.3 go to M7COMPSTATUS. Each stored key ends up
 * holding the map value of the same name, so readers of those files look values up by these names.
 * Only the listed keys are written: other map entries are ignored, and stored keys that are not
 * listed stay as they were.
 */
package com.welrevia.common.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class CompleteVideoUrl {


    /**
     * map must be non-null, because its toString is called first. Values are copied as they are. A
     * key missing from the map yields null, and putString with null removes that key from the
     * file, so a partial map clears the earlier status of every listed key it lacks. Example: a
     * map without "module 4.2" deletes module 4.2 from M4COMPSTATUS.
     */
    public static void setCompleteModUrl(Context context, HashMap<String, String> map) {

        ArrayList<String> m1searchItems=new ArrayList<>();


        Log.e("HASHMAP ",map.toString());


        // Each put is followed by apply, which commits the change to the in-memory preferences at
        // once and writes it to disk in the background. Later reads in the same process therefore
        // see the value without waiting.
        SharedPreferences.Editor editor = context.getSharedPreferences("M1COMPSTATUS",Context.MODE_PRIVATE).edit();
        editor.putString("module 1.1", map.get("module 1.1") );
        editor.apply();
        editor.putString("module 1.2", map.get("module 1.2") );
        editor.apply();
        // Writing a key again with the same map value leaves the stored result unchanged, because
        // only the last put for a key counts.
        editor.putString("module 1.1", map.get("module 1.1") );
        editor.apply();
        editor.putString("module 1.3", map.get("module 1.3") );
        editor.apply();
        editor.putString("module 1.5", map.get("module 1.5") );
        editor.apply();
        editor.putString("module 1.7", map.get("module 1.7") );
        editor.apply();
        editor.putString("module 1.8", map.get("module 1.8") );
        editor.apply();
        editor.putString("module 1.8", map.get("module 1.8") );
        editor.apply();
        editor.putString("module 1.10", map.get("module 1.10") );
        editor.apply();
        editor.putString("module 1.11", map.get("module 1.11") );
        editor.apply();
        editor.putString("module 1.13", map.get("module 1.13") );
        editor.apply();
        // Items 1.8 and 1.10, already stored above, are written again here with the same values.
        editor.putString("module 1.6", map.get("module 1.6"));
        editor.apply();
        editor.putString("module 1.8", map.get("module 1.8"));
        editor.apply();
        editor.putString("module 1.9", map.get("module 1.9"));
        editor.apply();
        editor.putString("module 1.10", map.get("module 1.10"));
        editor.apply();

        SharedPreferences.Editor editor1 = context.getSharedPreferences("M2COMPSTATUS",Context.MODE_PRIVATE).edit();
        // The value for item 2.1 is logged with an "ok" prefix before it is stored. A missing
        // entry logs as "oknull" and removes the key.
        String unlockStatus =  map.get("module 2.1");
        Log.e("UNLOCK","ok"+unlockStatus);
        editor1.putString("module 2.1", unlockStatus);
        editor1.apply();
        editor1.putString("module 2.2", map.get("module 2.2") );
        editor1.apply();
        editor1.putString("module 2.3", map.get("module 2.3") );
        editor1.apply();
        editor1.putString("module 2.3", map.get("module 2.3") );
        editor1.apply();
        // Key module 2.8 first receives the value of module 2.3. The later put writes the map's
        // own module 2.8 value over it, so the stored result is that entry, or removal if the
        // entry is missing.
        editor1.putString("module 2.8", map.get("module 2.3") );
        editor1.apply();
        editor1.putString("module 2.4", map.get("module 2.4") );
        editor1.apply();
        editor1.putString("module 2.5", map.get("module 2.5") );
        editor1.apply();
        editor1.putString("module 2.6", map.get("module 2.6") );
        editor1.apply();
        editor1.putString("module 2.7", map.get("module 2.7") );
        editor1.apply();
        editor1.putString("module 2.8", map.get("module 2.8") );
        editor1.apply();
        editor1.putString("module 2.10", map.get("module 2.10") );
        editor1.apply();
        editor1.putString("module 2.11", map.get("module 2.11") );
        editor1.apply();
        editor1.putString("module 2.12", map.get("module 2.12") );
        editor1.apply();
        editor1.putString("module 2.13", map.get("module 2.13") );
        editor1.apply();
        editor1.putString("module 2.14", map.get("module 2.14") );
        editor1.apply();
        editor1.putString("module 2.15", map.get("module 2.15") );
        editor1.apply();

        // Items 3.3 and 3.5 are each written twice in this block, and the repeat stores the same
        // value.
        SharedPreferences.Editor editor2 = context.getSharedPreferences("M3COMPSTATUS",Context.MODE_PRIVATE).edit();
        editor2.putString("module 3.3", map.get("module 3.3") );
        editor2.apply();
        editor2.putString("module 3.5", map.get("module 3.5") );
        editor2.apply();
        editor2.putString("module 3.1", map.get("module 3.1") );
        editor2.apply();
        editor2.putString("module 3.2", map.get("module 3.2") );
        editor2.apply();
        editor2.putString("module 3.3", map.get("module 3.3") );
        editor2.apply();
        editor2.putString("module 3.5", map.get("module 3.5") );
        editor2.apply();
        editor2.putString("module 3.6", map.get("module 3.6") );
        editor2.apply();
        editor2.putString("module 3.8", map.get("module 3.8") );
        editor2.apply();
        editor2.putString("module 3.10", map.get("module 3.10") );
        editor2.apply();
        editor2.putString("module 3.13", map.get("module 3.13" ));
        editor2.apply();
        editor2.putString("module 3.14", map.get("module 3.14") );
        editor2.apply();
        editor2.putString("module 3.16", map.get("module 3.16")) ;
        editor2.apply();
        editor2.putString("module 3.17", map.get("module 3.17" ));
        editor2.apply();

        // Of items 4.1 to 4.13, all except 4.3, 4.5 and 4.7 are copied into M4COMPSTATUS.
        SharedPreferences.Editor editor3 = context.getSharedPreferences("M4COMPSTATUS",Context.MODE_PRIVATE).edit();
        editor3.putString("module 4.1", map.get("module 4.1") );
        editor3.apply();
        editor3.putString("module 4.2", map.get("module 4.2") );
        editor3.apply();
        editor3.putString("module 4.4", map.get("module 4.4") );
        editor3.apply();
        editor3.putString("module 4.6", map.get("module 4.6") );
        editor3.apply();
        editor3.putString("module 4.8", map.get("module 4.8") );
        editor3.apply();
        editor3.putString("module 4.9", map.get("module 4.9") );
        editor3.apply();
        editor3.putString("module 4.10", map.get("module 4.10") );
        editor3.apply();
        editor3.putString("module 4.11", map.get("module 4.11") );
        editor3.apply();
        editor3.putString("module 4.12", map.get("module 4.12") );
        editor3.apply();
        editor3.putString("module 4.13", map.get("module 4.13" ));
        editor3.apply();


        // Of items 5.1 to 5.15, all except 5.4, 5.5 and 5.14 are copied into M5COMPSTATUS.
        SharedPreferences.Editor editor4 = context.getSharedPreferences("M5COMPSTATUS",Context.MODE_PRIVATE).edit();
        editor4.putString("module 5.1", map.get("module 5.1") );
        editor4.apply();
        editor4.putString("module 5.2", map.get("module 5.2") );
        editor4.apply();
        editor4.putString("module 5.3", map.get("module 5.3") );
        editor4.apply();
        editor4.putString("module 5.6", map.get("module 5.6") );
        editor4.apply();
        editor4.putString("module 5.7", map.get("module 5.7") );
        editor4.apply();
        editor4.putString("module 5.8", map.get("module 5.8") );
        editor4.apply();
        editor4.putString("module 5.9", map.get("module 5.9") );
        editor4.apply();
        editor4.putString("module 5.10", map.get("module 5.10") );
        editor4.apply();
        editor4.putString("module 5.11", map.get("module 5.11") );
        editor4.apply();
        editor4.putString("module 5.12", map.get("module 5.12") );
        editor4.apply();
        editor4.putString("module 5.13", map.get("module 5.13" ));
        editor4.apply();
        editor4.putString("module 5.15", map.get("module 5.15" ));
        editor4.apply();

        // No module 6 file is written here. Both module 7 editors open the same M7COMPSTATUS file,
        // so 7.1 and 7.3 end up side by side in it.
        SharedPreferences.Editor editorm7 = context.getSharedPreferences("M7COMPSTATUS",Context.MODE_PRIVATE).edit();
        editorm7.putString("module 7.1", map.get("module 7.1") );
        editorm7.apply();

        SharedPreferences.Editor editorm7_1 = context.getSharedPreferences("M7COMPSTATUS",Context.MODE_PRIVATE).edit();
        editorm7_1.putString("module 7.3", map.get("module 7.3") );
        editorm7_1.apply();

    }

}
