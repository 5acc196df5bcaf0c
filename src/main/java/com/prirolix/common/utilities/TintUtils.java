/*
 * Tints every compound drawable of a TextView with one color and leaves empty slots alone. Each
 * drawable that is present is wrapped, given SRC_ATOP mode and the color, and then put back into
 * its own slot.
 */
package com.prirolix.common.utilities;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.widget.TextView;

public class TintUtils {

    public static void tintTextView(TextView tv, int color) {
        Drawable[] drawables = tv.getCompoundDrawables();
        for (int i = 0; i < drawables.length; i++) {
            if (drawables[i] != null) {
                Drawable wrappedDrawable = DrawableCompat.wrap(drawables[i]);
                // Storing the wrapped drawable back into the array means later passes hand the
                // already tinted drawables to setCompoundDrawables, so each pass keeps the tint
                // from earlier ones.
                drawables[i] = wrappedDrawable;
                DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_ATOP);
                DrawableCompat.setTint(wrappedDrawable, color);
                // The index picks the slot: 0 left, 1 top, 2 right, and default covers 3, bottom;
                // the other three slots are taken from the array.
                switch (i) {
                    case 0:
                        tv.setCompoundDrawables(wrappedDrawable, drawables[1], drawables[2], drawables[3]);
                        break;
                    case 1:
                        tv.setCompoundDrawables(drawables[0], wrappedDrawable, drawables[2], drawables[3]);
                        break;
                    case 2:
                        tv.setCompoundDrawables(drawables[0], drawables[1], wrappedDrawable, drawables[3]);
                        break;
                    default:
                        tv.setCompoundDrawables(drawables[0], drawables[1], drawables[2], wrappedDrawable);
                        break;
                }
            }
        }
    }
}
