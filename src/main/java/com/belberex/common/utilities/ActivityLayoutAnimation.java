/*
 * Loads the right and left slide animations into public static fields the first time an instance
 * is created. Each later construction reuses them. Callers construct the class once and then read
 * slideLeft and slideRigth directly.
 */
package com.belberex.common.utilities;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.belberex.R;

public class ActivityLayoutAnimation {

    public static Animation slideLeft, slideRigth;

    public ActivityLayoutAnimation(Context context) {
        // The null checks make loading happen once per process. The application context is used so
        // that the shared static animations do not hold on to the calling Activity.
        if (slideRigth == null) {
            slideRigth = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.translate_right);
        }

        if (slideLeft == null) {
            slideLeft = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.translate_left);
        }
    }
}
