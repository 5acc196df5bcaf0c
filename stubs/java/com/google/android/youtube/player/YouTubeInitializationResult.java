// Stand-in for com.google.android.youtube.player.YouTubeInitializationResult of the YouTube Android
// Player API (not served by any registry). The stand-in player always initialises, so SUCCESS is the
// only result it gives; the members are those the app's onInitializationFailure handlers call.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SUCCESS;

    public boolean isUserRecoverableError() {
        return false;
    }

    /** A plain dialog naming the result; the request code is not used, as nothing can be recovered. */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Video player: " + name())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
