/*
 * Loads the right and left slide animations into two public static fields when an instance is
 * built. Each new instance replaces the shared animations for every caller that reads them.
 */
package com.prirolix.common.utilities;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.prirolix.R;

/**
 * <h>ActivityLayoutAnimation class</h>
 *
 */


public class ActivityLayoutAnimation {
    public static Animation slideRigth;
    public static Animation slideLeft;
    /**
     * Both fields stay null until this constructor has run once.
     */
    public ActivityLayoutAnimation(Context context)
    {
        slideRigth = AnimationUtils.loadAnimation(context.getApplicationContext(),
                R.anim.translate_right);
        slideLeft  = AnimationUtils.loadAnimation(context.getApplicationContext(),
                R.anim.translate_left);
    }
}
