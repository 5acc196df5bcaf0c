/*
 * Creates Typeface objects from files in the app's assets; FONTAWESOME gives the asset path of the
 * Font Awesome font under fonts/.
 */
package com.belberex.leveltwo.activities;

import android.content.Context;
import android.graphics.Typeface;

public class FontManager {
	   private static final String ROOT = "fonts/";
	   public static final String FONTAWESOME = ROOT + "fontawesome-webfont.ttf";

	   public static Typeface getTypeface(Context context, String font) {
	      return Typeface.createFromAsset(context.getAssets(), font);
	   }
	}
