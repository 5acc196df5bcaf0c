/*
 * Constructing an instance loads the translate_right and translate_left animations into static
 * fields shared by all callers; they are null until the first construction and replaced by each
 * later one.
 */
package com.welrevia.common.utilities;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.welrevia.R;

public class ActivityLayoutAnimation {
    public static Animation slideLeft, slideRigth;
    public ActivityLayoutAnimation(Context mContext) {
        slideRigth = AnimationUtils.loadAnimation( mContext.getApplicationContext(), R.anim.translate_right);
        slideLeft = AnimationUtils.loadAnimation(mContext.getApplicationContext(), R.anim.translate_left);
    }
}
