/*
 * Click handler for an AlertDialog shown on behalf of ProfileViewEditDialogOwner: on any button
 * press it sets the owner's profileActivity flag to 1, dismisses the dialog and then calls
 * getProfileDetailsFromDB on that activity.
 */
package com.belberex.leveltwo.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;

class ProfileViewEditDialogClickListener implements DialogInterface.OnClickListener {
    final ProfileViewEditDialogOwner owner;
    final AlertDialog alertDialog;

    ProfileViewEditDialogClickListener(ProfileViewEditDialogOwner o, AlertDialog dialog) {
        this.owner = o;
        this.alertDialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.profileActivity.flag = 1;
        this.alertDialog.dismiss();
        this.owner.profileActivity.getProfileDetailsFromDB();
    }
}
