/*
 * Static helpers shared across screens: HTML parsing that picks the API by platform level,
 * swapping ASCII digits for Devanagari ones, view animations, word-count checks on typed answers,
 * clearing of navigation and per-module SharedPreferences files, and Glide image loading. The
 * methods keep no state between calls, and each reads only its arguments and, for the preference
 * and animation helpers, the given Context. The word-count checks all share one counting rule: a
 * word begins at index 0 or at any non-space character right after a space. They differ only in
 * the bounds they test.
 */
package com.belberex.common.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belberex.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields, so every method is called statically with no instance or setup.
 */
public class CommonUtility {

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        Spanned result;
        // Html.fromHtml(String, int) exists from API 24 (N). FROM_HTML_MODE_LEGACY separates block
        // elements with blank lines as the one-argument form used below that level does, so text
        // renders alike on both branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    //Convert numbers into Devanagari digits
    public static String convertNumbers(String str) {
        // A fresh map is built on each call. Its iteration order is unspecified, and that does not
        // matter here: each key is one ASCII digit and no replacement contains an ASCII digit, so
        // no replaced character is replaced again.
        HashMap<String, String> language = new HashMap<String, String>();

        language.put("1", "१");
        language.put("2", "२");
        language.put("3", "३");
        language.put("4", "४");
        language.put("5", "५");
        language.put("6", "६");
        language.put("7", "७");
        language.put("8", "८");
        language.put("9", "९");
        language.put("0", "०");

        // Every occurrence of each digit is replaced and other characters pass through unchanged,
        // so "Level 12" becomes "Level १२". A null str throws at the first replace.
        for (Map.Entry<String, String> entry : language.entrySet()) {
            str = str.replace(entry.getKey(), entry.getValue());
        }

        return str;
    }

    public static void slide_down(Context ctx, View v) {

        Animation a = AnimationUtils.loadAnimation(ctx, R.anim.slide_down_anim);
        if (a != null) {
            // The animation is loaded fresh on each call. reset() rewinds it and clearAnimation()
            // stops whatever the view was running, so a second call mid-slide restarts from the
            // first frame. A null view makes the call do nothing.
            a.reset();
            if (v != null) {
                v.clearAnimation();
                v.startAnimation(a);
            }
        }
    }


    public static void slide_up(Context ctx, View v) {

        // Same steps as slide_down, with the slide-up resource.
        Animation a = AnimationUtils.loadAnimation(ctx, R.anim.slide_up_anim);
        if (a != null) {
            a.reset();
            if (v != null) {
                v.clearAnimation();
                v.startAnimation(a);
            }
        }

    }

    //animation for collapsing
    public static void rotateCollpsAnimation(ImageView view) {
        // Pivots at the view's centre (0.5 of its own width and height) and turns from 180 to 0
        // degrees over 300 ms, slowing near the end. fillAfter keeps the end angle once the
        // animation finishes, so the image stays at 0 degrees instead of jumping back.
        RotateAnimation rotate = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new DecelerateInterpolator());
        rotate.setRepeatCount(0);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        view.startAnimation(rotate);
    }

    //animation for expanding
    public static void rotateExpandAnimation(ImageView view) {
        // Mirror of the collapse rotation, from 0 to 180 degrees. Because both keep their end
        // angle, calling expand and then collapse turns the image 0 to 180 and back to 0 with no
        // jump between them.
        RotateAnimation rotate = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new DecelerateInterpolator());
        rotate.setRepeatCount(0);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        view.startAnimation(rotate);
    }


    //It checks the word limit
    public static boolean wordsCounter(String str) {
        // A word is counted at index 0 when the first character is not a space, and at each
        // non-space character whose previous character is a space. Only ' ' separates words, so
        // tabs and newlines do not. Example: " ab  cd e" counts 3, at 'a' (index 1), 'c' (index 5)
        // and 'e' (index 8).
        char[] letters = new char[str.length()];
        int WORD_LIMIT_MIN_SIZE = 10, WORD_LIMIT_MAX_SIZE = 50;
        boolean isWordLength = false;
        int words = 0;

        for (int i = 0; i < str.length(); i++) {
            letters[i] = str.charAt(i);
            if ((i > 0 && (letters[i] != ' ' && letters[i - 1] == ' ')) || (letters[0] != ' ' && i == 0)) {
                words++;
            }
            // The flag is recomputed after every character, and words never decrease, so the
            // returned value is the test on the final total. An empty string skips the loop and
            // returns false, and null throws at str.length(). Example: 10 to 50 words gives true,
            // while 9 or 51 gives false.
            if ((words >= WORD_LIMIT_MIN_SIZE && words <= WORD_LIMIT_MAX_SIZE)) {
                isWordLength = true;
            } else {
                isWordLength = false;
            }
        }
        return isWordLength;
    }

    //It checks the word limit for L1_12
    public static boolean wordsCounter1_12(String str) {
        // Same counting as wordsCounter, but with only a lower bound: 7 or more words returns
        // true, with no upper limit.
        char[] letters = new char[str.length()];
        int WORD_LIMIT_MIN_SIZE = 7;
        boolean isWordLength = false;
        int words = 0;

        for (int i = 0; i < str.length(); i++) {
            letters[i] = str.charAt(i);
            if ((i > 0 && (letters[i] != ' ' && letters[i - 1] == ' ')) || (letters[0] != ' ' && i == 0)) {
                words++;
            }
            if ((words >= WORD_LIMIT_MIN_SIZE)) {
                isWordLength = true;
            } else {
                isWordLength = false;
            }
        }
        return isWordLength;
    }

    //It checks the word limit for L5_12
    public static boolean wordsCounter5_12(String str) {
        // Same logic as wordsCounter1_12, also true from 7 words upward.
        char[] letters = new char[str.length()];
        int WORD_LIMIT_MIN_SIZE = 7;
        boolean isWordLength = false;
        int words = 0;

        for (int i = 0; i < str.length(); i++) {
            letters[i] = str.charAt(i);
            if ((i > 0 && (letters[i] != ' ' && letters[i - 1] == ' ')) || (letters[0] != ' ' && i == 0)) {
                words++;
            }
            if ((words >= WORD_LIMIT_MIN_SIZE)) {
                isWordLength = true;
            } else {
                isWordLength = false;
            }
        }
        return isWordLength;
    }

    //It checks the word limit for L2_1_1
    public static boolean wordsCounter2_1_1(String str) {
        // Same counting. It returns true for 1 to 12 words, and text made only of spaces counts 0
        // words and returns false.
        char[] letters = new char[str.length()];
        int MIN_WORD_LENGTH = 1, MAX_WORD_LENGTH = 12;
        boolean isWordLength = false;
        int words = 0;

        for (int i = 0; i < str.length(); i++) {
            letters[i] = str.charAt(i);
            if ((i > 0 && (letters[i] != ' ' && letters[i - 1] == ' ')) || (letters[0] != ' ' && i == 0)) {
                words++;
            }
            if ((words >= MIN_WORD_LENGTH && words <= MAX_WORD_LENGTH)) {
                isWordLength = true;
            } else {
                isWordLength = false;
            }
        }
        return isWordLength;
    }

    //It checks the word limit for L2_2_2
    public static boolean wordsCounter2_2_2(String str) {
        // Same counting, true for 1 to 15 words.
        char[] letters = new char[str.length()];
        int MIN_WORD_LENGTH = 1, MAX_WORD_LENGTH = 15;
        boolean isWordLength = false;
        int words = 0;

        for (int i = 0; i < str.length(); i++) {
            letters[i] = str.charAt(i);
            if ((i > 0 && (letters[i] != ' ' && letters[i - 1] == ' ')) || (letters[0] != ' ' && i == 0)) {
                words++;
            }
            if ((words >= MIN_WORD_LENGTH && words <= MAX_WORD_LENGTH)) {
                isWordLength = true;
            } else {
                isWordLength = false;
            }
        }
        return isWordLength;
    }

    //It checks the word limit for L6_5_3
    public static boolean wordsCounter6_5_3(String str) {
        // Same counting and the same 1 to 15 word range as wordsCounter2_2_2.
        char[] letters = new char[str.length()];
        int MIN_WORD_LENGTH = 1, MAX_WORD_LENGTH = 15;
        boolean isWordLength = false;
        int words = 0;

        for (int i = 0; i < str.length(); i++) {
            letters[i] = str.charAt(i);
            if ((i > 0 && (letters[i] != ' ' && letters[i - 1] == ' ')) || (letters[0] != ' ' && i == 0)) {
                words++;
            }
            if ((words >= MIN_WORD_LENGTH && words <= MAX_WORD_LENGTH)) {
                isWordLength = true;
            } else {
                isWordLength = false;
            }
        }
        return isWordLength;
    }

    //It checks the word limit for L6_5_4
    public static boolean wordsCounter6_5_4(String str) {
        // Same counting, true for 1 to 25 words.
        char[] letters = new char[str.length()];
        int MIN_WORD_LENGTH = 1, MAX_WORD_LENGTH = 25;
        boolean isWordLength = false;
        int words = 0;

        for (int i = 0; i < str.length(); i++) {
            letters[i] = str.charAt(i);
            if ((i > 0 && (letters[i] != ' ' && letters[i - 1] == ' ')) || (letters[0] != ' ' && i == 0)) {
                words++;
            }
            if ((words >= MIN_WORD_LENGTH && words <= MAX_WORD_LENGTH)) {
                isWordLength = true;
            } else {
                isWordLength = false;
            }
        }
        return isWordLength;
    }

    //It checks the minimum word count
    public static boolean wordsCounterPost(String str) {
        // Unlike the range checks above, the bound is tested once, after the loop. It returns true
        // when the text has 25 or more words, so 24 gives false and 25 gives true.
        char[] letters = new char[str.length()];
        int MIN_WORD_LENGTH = 25;
        boolean isWordLength = false;
        int words = 0;

        for (int i = 0; i < str.length(); i++) {
            letters[i] = str.charAt(i);
            if ((i > 0 && (letters[i] != ' ' && letters[i - 1] == ' ')) || (letters[0] != ' ' && i == 0)) {
                words++;
            }

        }

        //Check the status of word length
        Log.e("sjkcndcvkydsgvbydgsvy", "  **  " + words);
        if ((words >= MIN_WORD_LENGTH)) {
            isWordLength = true;
        } else {
            isWordLength = false;
        }
        return isWordLength;
    }


    //It checks the minimum word count
    public static boolean wordsCounterPostL3(String str) {
        // Same as wordsCounterPost, with a minimum of 150 words.
        char[] letters = new char[str.length()];
        int MIN_WORD_LENGTH = 150;
        boolean isWordLength = false;
        int words = 0;

        for (int i = 0; i < str.length(); i++) {
            letters[i] = str.charAt(i);
            if ((i > 0 && (letters[i] != ' ' && letters[i - 1] == ' ')) || (letters[0] != ' ' && i == 0)) {
                words++;
            }

        }

        //Check the status of word length
        Log.e("sjkcndcvkydsgvbydgsvy", "  **  " + words);
        if ((words >= MIN_WORD_LENGTH)) {
            isWordLength = true;
        } else {
            isWordLength = false;
        }
        return isWordLength;
    }


    //clear the stored navigation and module SharedPreferences
    public static void clearPreferences(Context ctx) {
        // Empties the NEXTUUID, NEXTSOURCE and CMODULE files and the eight files "module 0" to
        // "module 7". apply() clears the in-memory copy at once and writes
        // to disk in the background.
        SharedPreferences.Editor nextUuidPreferences = ctx.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
        nextUuidPreferences.clear();
        nextUuidPreferences.apply();

        SharedPreferences.Editor nextsourcePreferences = ctx.getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
        nextsourcePreferences.clear();
        nextsourcePreferences.apply();

        SharedPreferences.Editor curModulePreferences = ctx.getApplicationContext().getSharedPreferences("CMODULE", Context.MODE_PRIVATE).edit();
        curModulePreferences.clear();
        curModulePreferences.apply();

        // These eight module files are the same ones that clearSubSource clears.
        SharedPreferences.Editor module0Preferences = ctx.getApplicationContext().getSharedPreferences("module 0", Context.MODE_PRIVATE).edit();
        module0Preferences.clear();
        module0Preferences.apply();

        SharedPreferences.Editor module1Preferences = ctx.getApplicationContext().getSharedPreferences("module 1", Context.MODE_PRIVATE).edit();
        module1Preferences.clear();
        module1Preferences.apply();

        SharedPreferences.Editor module2Preferences = ctx.getApplicationContext().getSharedPreferences("module 2", Context.MODE_PRIVATE).edit();
        module2Preferences.clear();
        module2Preferences.apply();

        SharedPreferences.Editor module3Preferences = ctx.getApplicationContext().getSharedPreferences("module 3", Context.MODE_PRIVATE).edit();
        module3Preferences.clear();
        module3Preferences.apply();

        SharedPreferences.Editor module4Preferences = ctx.getApplicationContext().getSharedPreferences("module 4", Context.MODE_PRIVATE).edit();
        module4Preferences.clear();
        module4Preferences.apply();

        SharedPreferences.Editor module5Preferences = ctx.getApplicationContext().getSharedPreferences("module 5", Context.MODE_PRIVATE).edit();
        module5Preferences.clear();
        module5Preferences.apply();

        SharedPreferences.Editor module6Preferences = ctx.getApplicationContext().getSharedPreferences("module 6", Context.MODE_PRIVATE).edit();
        module6Preferences.clear();
        module6Preferences.apply();

        SharedPreferences.Editor module7Preferences = ctx.getApplicationContext().getSharedPreferences("module 7", Context.MODE_PRIVATE).edit();
        module7Preferences.clear();
        module7Preferences.apply();
    }

    //clear the stored SubSource preferences of all modules
    public static void clearSubSource(Context ctx){
        // Clears only the eight files "module 0" to "module 7" and leaves NEXTUUID, NEXTSOURCE and
        // CMODULE as they are. Going through the application context opens the same files
        // whichever screen's Context is passed.
        SharedPreferences.Editor module0Preferences = ctx.getApplicationContext().getSharedPreferences("module 0", Context.MODE_PRIVATE).edit();
        module0Preferences.clear();
        module0Preferences.apply();

        SharedPreferences.Editor module1Preferences = ctx.getApplicationContext().getSharedPreferences("module 1", Context.MODE_PRIVATE).edit();
        module1Preferences.clear();
        module1Preferences.apply();

        SharedPreferences.Editor module2Preferences = ctx.getApplicationContext().getSharedPreferences("module 2", Context.MODE_PRIVATE).edit();
        module2Preferences.clear();
        module2Preferences.apply();

        SharedPreferences.Editor module3Preferences = ctx.getApplicationContext().getSharedPreferences("module 3", Context.MODE_PRIVATE).edit();
        module3Preferences.clear();
        module3Preferences.apply();

        SharedPreferences.Editor module4Preferences = ctx.getApplicationContext().getSharedPreferences("module 4", Context.MODE_PRIVATE).edit();
        module4Preferences.clear();
        module4Preferences.apply();

        SharedPreferences.Editor module5Preferences = ctx.getApplicationContext().getSharedPreferences("module 5", Context.MODE_PRIVATE).edit();
        module5Preferences.clear();
        module5Preferences.apply();

        SharedPreferences.Editor module6Preferences = ctx.getApplicationContext().getSharedPreferences("module 6", Context.MODE_PRIVATE).edit();
        module6Preferences.clear();
        module6Preferences.apply();

        SharedPreferences.Editor module7Preferences = ctx.getApplicationContext().getSharedPreferences("module 7", Context.MODE_PRIVATE).edit();
        module7Preferences.clear();
        module7Preferences.apply();

    }


    //It loads the image into imageview
    public static void loadImage(Context context, String url, ImageView imageView) {
        // DiskCacheStrategy.NONE together with skipMemoryCache(true) stops Glide from reusing any
        // cached copy, so every call fetches the URL again. thumbnail(0.1f) first shows the same
        // image at a tenth of the target size while the full one loads, and crossFade() blends
        // between the two. Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context)
                .load(url)
                .crossFade()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .fitCenter()
                .skipMemoryCache(true)
                .into(imageView);
    }
}
