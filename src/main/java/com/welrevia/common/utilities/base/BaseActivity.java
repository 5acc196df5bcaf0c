package com.welrevia.common.utilities.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welrevia.R;

/**
 * Base of the app's AppCompat screens: the connection check and the response parsing they all use.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * True when the device has a network that is connected or connecting.
     */
    public boolean isConnected() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr == null ? null : conMgr.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Screens that registered with AppOne.setConnectivityListener hear here when the connection
     * changes; a lost connection is told in the same dialog as AlertDialogManager.showDialog.
     * Screens may override it.
     */
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle(getString(R.string.intr_connection));
            alertDialog.setMessage(getString(R.string.intr_dissconnect));
            alertDialog.setCancelable(false);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.msg_Ok), (DialogInterface.OnClickListener) null);
            alertDialog.show();
        }
    }

    /**
     * Closes the soft keyboard if a view of the activity has the focus.
     */
    public void hideSoftKeyboard(Activity activity) {
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    /**
     * Maps a JSON response body onto the given model class with Gson.
     */
    public <T> T convertToClass(JsonObject data, Class<T> clz) {
        Gson gson = new Gson();
        return clz.cast(gson.fromJson(String.valueOf(data), clz));
    }
}
