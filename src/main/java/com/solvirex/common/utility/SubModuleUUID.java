/*
 * Resolves which sub-module identifier a screen should use from its launching intent. The context
 * is cast to Activity to read the intent extras. The value is returned as-is only when the
 * "SubModule" extra equals "UNLOCK". In every other case, the "UUID" entry from the "NEXTUUID"
 * preferences is used.
 */
package com.solvirex.common.utility;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class SubModuleUUID {

    // Returns "UNLOCK" when the intent asks for it, otherwise the stored next sub-module UUID.
    public static String getSubModuleUuid(Context context){

        Bundle extras = ((Activity) context).getIntent().getExtras();

        String strSubModuleUUID = "";

        if (extras == null) {
            Log.e("In Extras Null", "In Extras Null");

            // Returns an empty string if no UUID was ever stored.
            strSubModuleUUID = context.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
        }
        else {
            Log.e("In Else Null", "In Else Null");
            String strSubModuleUnlockUUID = extras.getString("SubModule");

            if(strSubModuleUnlockUUID ==null) {

                Log.e("In Sub Mod Id ", "In Sub Mod Null");

                strSubModuleUUID = context.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
            } else {

                // Any other non-null value is replaced by the stored UUID. The comparison is
                // case-sensitive, so "unlock" does not match.
                if(!strSubModuleUnlockUUID.equals("UNLOCK"))
                {
                    strSubModuleUUID = context.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                } else {
                    strSubModuleUUID = strSubModuleUnlockUUID;
                }
            }

        }

        return strSubModuleUUID;

    }
}
