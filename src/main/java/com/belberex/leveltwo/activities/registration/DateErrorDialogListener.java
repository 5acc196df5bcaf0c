/*
 * Click handler for a date-of-birth error dialog that sets the edit profile's flag to 1, clears
 * the error on its date field and dismisses the dialog it was given.
 */
package com.belberex.leveltwo.activities.registration;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DateErrorDialogListener implements DialogInterface.OnClickListener {
    final EditProfile.EditDateListener parent;
    final AlertDialog alertDialog;

    DateErrorDialogListener(EditProfile.EditDateListener parent, AlertDialog alertDialog) {
        this.parent = parent;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        parent.editProfile.flag = 1;
        parent.editProfile.tvDateOfBirth.setError("");
        alertDialog.dismiss();
    }
}
