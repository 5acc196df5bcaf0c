/*
 * Handles a click on a date-of-birth AlertDialog by setting the owning EditProfile's flag to 1,
 * passing an empty string to setError on tvDateOfBirth, and dismissing the dialog.
 */
package com.welrevia.levelone.activities.registration;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DobDialogClickListener implements DialogInterface.OnClickListener {
    final EditProfile.MyDateSetListener outer;
    final AlertDialog alertDialog;

    DobDialogClickListener(EditProfile.MyDateSetListener outer, AlertDialog alertDialog) {
        this.outer = outer;
        this.alertDialog = alertDialog;

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        outer.editProfile.flag = 1;
        this.outer.editProfile.tvDateOfBirth.setError("");

        alertDialog.dismiss();
    }
}
