package com.welrevia.levelone.activities;

/**
 * Holds the profile screen for ProfileDialogDismissListener, which sets its flag and reloads its
 * profile from the database.
 */
class ProfileDialogHandler {
    final ProfileViewEditActivity activity;

    ProfileDialogHandler(ProfileViewEditActivity activity) {
        this.activity = activity;
    }
}
