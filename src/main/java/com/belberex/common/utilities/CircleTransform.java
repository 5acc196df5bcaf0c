package com.belberex.common.utilities;

import android.content.Context;

/**
 * The circular crop of level one's profile pictures.
 */
public class CircleTransform extends com.welrevia.common.utilities.CircleTransform {

    public CircleTransform(Context context) {
        super(context);
    }
}
