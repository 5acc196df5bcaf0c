/*
 * Loads a typeface from the app's assets by path, such as the bundled FontAwesome font used for
 * group arrow glyphs.
 */
package com.welrevia.levelone.activities;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Font awesome for arrow symbol
 */
public class FontManager {

    public final static String FONTAWESOME = "fonts/fontawesome-webfont.ttf";
    private final static String ROOT = "fonts/";

    public static Typeface getTypeface(Context context, String font) {
        return Typeface.createFromAsset(context.getAssets(), font);
    }
}
