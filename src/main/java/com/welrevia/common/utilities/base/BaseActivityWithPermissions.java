package com.welrevia.common.utilities.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;

import com.welrevia.common.utilities.PermissionUtility;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the screens that need runtime permissions first (the PDF viewers). A screen asks with
 * the PermissionUtility codes of the permissions it needs; onGranted runs once all of them are
 * held, onDenied when the user refuses one.
 */
public abstract class BaseActivityWithPermissions extends BaseActivity {

    private static final int PERMISSIONS_REQUEST_CODE = 100;

    protected abstract void onGranted();

    protected abstract void onDenied();

    /**
     * Checks the permissions named by the PermissionUtility codes (for example 59 and 60 for
     * reading and writing external storage). When all are held onGranted runs at once; otherwise
     * the missing ones are requested and the answer arrives in onRequestPermissionsResult.
     */
    public void checkAndRequestPermissions(Activity activity, int[] permissionCodes) {
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (int code : permissionCodes) {
            String permission = permissionName(code);
            if (permission != null && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                    && !listPermissionsNeeded.contains(permission)) {
                listPermissionsNeeded.add(permission);
            }
        }
        if (listPermissionsNeeded.isEmpty()) {
            onGranted();
        } else {
            ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[0]), PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            boolean allGranted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                onGranted();
            } else {
                onDenied();
            }
        }
    }

    /**
     * True when the device has a network that is connected or connecting.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Makes the toolbar the action bar, with the title and the back arrow.
     */
    public void setToolbar(Toolbar toolbar, String title) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * The Manifest permission a PermissionUtility code stands for: each constant there is named
     * after its permission (READ_EXTERNAL_STORAGE = 59 is android.permission.READ_EXTERNAL_STORAGE).
     */
    private static String permissionName(int code) {
        for (Field field : PermissionUtility.class.getFields()) {
            try {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == int.class && field.getInt(null) == code) {
                    return "android.permission." + field.getName();
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
