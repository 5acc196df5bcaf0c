package com.belberex.leveltwo.activities;

/**
 * Holds the profile screen for the OK handler of its dialogs (ProfileViewEditDialogClickListener).
 */
class ProfileViewEditDialogOwner {
    final ProfileViewEditActivity profileActivity;

    ProfileViewEditDialogOwner(ProfileViewEditActivity profileActivity) {
        this.profileActivity = profileActivity;
    }
}
