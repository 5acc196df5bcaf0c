/*
 * Recolors the compound drawables of a TextView. Each slot that holds a drawable, in the left,
 * top, right, bottom order of getCompoundDrawables, is wrapped with DrawableCompat, given SRC_ATOP
 * tint mode and the requested color, and put back on the view.
 */
package com.belberex.common.utilities;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.widget.TextView;

/**
 * In this class we use for changing color of icon's used in xml with variable.
 * tint used for changing color of icon's.
 */

public class TintUtils {

    public static void tintTextView(TextView view, int tintColor) {
        Drawable[] drawables = view.getCompoundDrawables();
        for (int i = 0; i < drawables.length; i++) {

            // Empty slots are skipped, so a view with no compound drawables is left untouched.
            if (drawables[i] != null) {
                Drawable wrappedDrawable = DrawableCompat.wrap(drawables[i]);
                DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_ATOP);
                DrawableCompat.setTint(wrappedDrawable, tintColor);
                // Storing the wrapped drawable back in the array means later iterations pass it,
                // not the unwrapped original, when they reset the other slots.
                drawables[i] = wrappedDrawable;

                switch (i) {
                    case 0:
                        view.setCompoundDrawables(wrappedDrawable, drawables[1], drawables[2], drawables[3]);
                        break;
                    case 1:
                        view.setCompoundDrawables(drawables[0], wrappedDrawable, drawables[2], drawables[3]);
                        break;
                    case 2:
                        view.setCompoundDrawables(drawables[0], drawables[1], wrappedDrawable, drawables[3]);
                        break;
                    case 3:
                        view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], wrappedDrawable);
                        break;
                    default:
                }
            }
        }
    }
}
