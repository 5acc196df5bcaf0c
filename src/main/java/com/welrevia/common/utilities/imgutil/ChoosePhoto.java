package com.welrevia.common.utilities.imgutil;

import android.app.Activity;
import android.net.Uri;

/**
 * The camera/gallery photo picker with square crop, shared with level two.
 */
public class ChoosePhoto extends com.belberex.common.utilities.imgutil.ChoosePhoto {

    public ChoosePhoto(Activity activity) {
        super(activity);
    }

    public ChoosePhoto(Activity activity, Uri cameraUri, Uri cropImageUri) {
        super(activity, cameraUri, cropImageUri);
    }
}
