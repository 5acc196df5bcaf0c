/*
 * Loads three view animations from resources into static fields and starts them on views; an
 * instance must be constructed before any start method runs, since only the constructor fills
 * those fields.
 */
package com.solvirex.common.utility;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.solvirex.R;

public class AnimatorUtils {
    public static Animation pulse,pulseCup,shake;

    public static Animation slideRigth;
    public static Animation slideLeft;

    /**
     * Each construction reloads all three and replaces the static values, so every instance shares
     * the latest set; loading goes through the application context.
     */
    public AnimatorUtils(Context context){
        pulse = AnimationUtils.loadAnimation(context.getApplicationContext(),R.anim.pulse);
        pulseCup = AnimationUtils.loadAnimation(context.getApplicationContext(),R.anim.pulse_cup);
        shake = AnimationUtils.loadAnimation(context.getApplicationContext(),R.anim.shake);
    }

    public void startPulseAnimation(View view) {
        view.startAnimation(pulse);
    }

    public void shakeAnimation(View view){
        view.startAnimation(shake);
    }

    public void startPulseCupAnimation(View view) {
        view.startAnimation(pulseCup);
    }
}
