package com.welrevia.levelone.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * To handle profile dialog
 */
class ProfileDialogDismissListener implements DialogInterface.OnClickListener
{
    final ProfileDialogHandler handler;
    final AlertDialog alertDialog;

    ProfileDialogDismissListener(ProfileDialogHandler handler, AlertDialog dialog)
    {
        this.handler = handler;
        alertDialog = dialog;
    }

    /*To perform click action for Profile */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The flag is set before the dialog is dismissed and the profile is reloaded, so it is
        // already 1 when getProfileDetailsFromDB runs.
        handler.activity.flag = 1;
        // This dismisses the dialog stored at construction, not the one passed to onClick.
        alertDialog.dismiss();
        //To refresh profile details
        handler.activity.getProfileDetailsFromDB();
    }
}
