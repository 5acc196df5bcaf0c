/*
 * Singleton that keeps module level statuses as JSON in the private REGISTRATION preferences file,
 * one entry per key plus an optional shared list. getInstance must be called first, since it binds
 * the static preferences and editor the other methods use, and it rebinds them on every call.
 */
package com.solvirex.common.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvirex.common.model.MLevelStatus;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LevelStatusObject {
    /**
     * Per-key entries are stored under key + "_" + MODULE; for example key "3" is stored as
     * "3_MODULE_obj".
     */
    public static final String MODULE = "MODULE_obj";
    private static final String MODULE_STATUS_LIST = "MODULEStatusList";
    public static final String MODULE0 = "0", MODULE1 = "1", MODULE2 = "2", MODULE3 = "3", MODULE4 = "4", MODULE5 = "5";
    private static LevelStatusObject instance;
    private static SharedPreferences prefSharReg;
    private static SharedPreferences.Editor preferencesEditor;

    private Gson gson;

    private LevelStatusObject(){
        // serializeNulls writes null fields as JSON null, so a status with no name is stored with
        // "name": null rather than leaving the field out.
        gson = new GsonBuilder().serializeNulls().create();

    }

    public static LevelStatusObject getInstance(Context context){
        prefSharReg = context.getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        preferencesEditor=prefSharReg.edit();
        if(instance==null){
            instance = new LevelStatusObject();
        }
        return instance;
    }

    /**
     * Returns null when no entry was ever stored for the key.
     */
    public MLevelStatus getMLevelStatus(String key) {
        MLevelStatus status = null;
        String json = prefSharReg.getString(key+"_"+MODULE,null);
        if(json!=null){
            status = gson.fromJson(json, MLevelStatus.class);
        }
        return status;
    }

    public void MLevelStatusUpdate(String key, MLevelStatus status) {
        preferencesEditor.putString(key+"_"+MODULE, gson.toJson(status));
        preferencesEditor.apply();

        // keep the stored status list in sync with the updated entry
        String json = prefSharReg.getString(MODULE_STATUS_LIST, null);
        // If no list is stored, none is created. Matching uses getModule, which never returns
        // null, and null items are skipped, so every item whose module equals key is replaced by
        // status.
        if(json!=null) {
            Type type = new TypeToken<List<MLevelStatus>>() {
            }.getType();
            List<MLevelStatus> list = gson.fromJson(json, type);
            for (int i = 0, size = list.size(); i < size; i++) {
                if (list.get(i) != null && list.get(i).getModule().equals(key)) {
                    list.set(i, status);
                }
            }

            preferencesEditor.putString(MODULE_STATUS_LIST, gson.toJson(list));
            preferencesEditor.apply();
        }
    }

    public List<MLevelStatus> getMLevelStatusList(){
        List<MLevelStatus> list;
        String json = prefSharReg.getString(MODULE_STATUS_LIST, null);
        if(json!=null){
            Type type = new TypeToken<List<MLevelStatus>>(){}.getType();
            list = gson.fromJson(json, type);
        }else{
            // Without a stored list the caller gets a new empty ArrayList, so it can add items
            // without a null check.
            list = new ArrayList<>();
        }
        return list;
    }

}
