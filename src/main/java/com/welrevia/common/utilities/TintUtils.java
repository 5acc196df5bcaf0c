/*
 * Recolors every compound drawable of a TextView with one tint. Each non-null drawable is wrapped
 * with DrawableCompat, tinted in SRC_ATOP mode so the color fills only its drawn pixels, and set
 * back in its slot; empty slots stay null.
 */
package com.welrevia.common.utilities;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.widget.TextView;

public class TintUtils {
    public static void tintTextView(TextView tv, int color) {
        Drawable[] drawables = tv.getCompoundDrawables();
        for (int i = 0; i < drawables.length; i++) {
            if(drawables[i] != null) {
                Drawable wrapDrawable = DrawableCompat.wrap(drawables[i]);
                DrawableCompat.setTintMode(wrapDrawable, PorterDuff.Mode.SRC_ATOP);
                DrawableCompat.setTint(wrapDrawable, color);
                // Storing the wrapped drawable back in the array matters: each later
                // setCompoundDrawables call passes the whole array, so without it a later slot's
                // call would put the unwrapped original back into an earlier slot.
                drawables[i] = wrapDrawable;
                switch(i){
                    case 0: //left
                        tv.setCompoundDrawables(wrapDrawable,drawables[1],drawables[2],drawables[3]);
                        break;
                    case 1: //top
                        tv.setCompoundDrawables(drawables[0],wrapDrawable,drawables[2],drawables[3]);
                        break;
                    case 2: //right
                        tv.setCompoundDrawables(drawables[0],drawables[1],wrapDrawable,drawables[3]);
                        break;
                    default:
                        tv.setCompoundDrawables(drawables[0],drawables[1],drawables[2],wrapDrawable);
                        break;
                }
            }
        }
    }
}
