/*
 * Each kind has six overloads that funnel into one. The string-resource variants resolve the text
 * with context.getString, and the shorter ones default to Toast.LENGTH_SHORT with an icon. The
 * full overload passes the kind's platform icon and colour to custom, which builds the whole view.
 * All sizes go through dp, so padding, corner radius and icon size scale with screen density.
 */
package com.belberex.common.widget.smarttoast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Coloured toasts: red for errors, green for success, amber for warnings, each with an optional
 * icon before the white message. Every method returns the Toast; the caller shows it.
 */
public class Toasty {

    /**
     * Colours are parsed once when the class loads; parseColor reads #RRGGBB hex strings.
     */
    private static final int ERROR_COLOR = Color.parseColor("#D50000");
    private static final int SUCCESS_COLOR = Color.parseColor("#388E3C");
    private static final int WARNING_COLOR = Color.parseColor("#FFA900");
    private static final int TEXT_COLOR = Color.WHITE;

    /**
     * Shortest form: resolves the resource text and uses a short duration with the icon.
     */
    public static Toast error(@NonNull Context context, @StringRes int message) {
        return error(context, context.getString(message), Toast.LENGTH_SHORT, true);
    }

    public static Toast error(@NonNull Context context, @NonNull CharSequence message) {
        return error(context, message, Toast.LENGTH_SHORT, true);
    }

    public static Toast error(@NonNull Context context, @StringRes int message, int duration) {
        return error(context, context.getString(message), duration, true);
    }

    public static Toast error(@NonNull Context context, @NonNull CharSequence message, int duration) {
        return error(context, message, duration, true);
    }

    public static Toast error(@NonNull Context context, @StringRes int message, int duration, boolean withIcon) {
        return error(context, context.getString(message), duration, withIcon);
    }

    /**
     * Every error overload ends here, with the platform ic_delete drawable as the icon.
     */
    public static Toast error(@NonNull Context context, @NonNull CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, android.R.drawable.ic_delete, ERROR_COLOR, duration, withIcon);
    }

    public static Toast success(@NonNull Context context, @StringRes int message) {
        return success(context, context.getString(message), Toast.LENGTH_SHORT, true);
    }

    public static Toast success(@NonNull Context context, @NonNull CharSequence message) {
        return success(context, message, Toast.LENGTH_SHORT, true);
    }

    public static Toast success(@NonNull Context context, @StringRes int message, int duration) {
        return success(context, context.getString(message), duration, true);
    }

    public static Toast success(@NonNull Context context, @NonNull CharSequence message, int duration) {
        return success(context, message, duration, true);
    }

    public static Toast success(@NonNull Context context, @StringRes int message, int duration, boolean withIcon) {
        return success(context, context.getString(message), duration, withIcon);
    }

    /**
     * Success toasts use the platform checkbox_on_background drawable as their icon.
     */
    public static Toast success(@NonNull Context context, @NonNull CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, android.R.drawable.checkbox_on_background, SUCCESS_COLOR, duration, withIcon);
    }

    public static Toast warning(@NonNull Context context, @StringRes int message) {
        return warning(context, context.getString(message), Toast.LENGTH_SHORT, true);
    }

    public static Toast warning(@NonNull Context context, @NonNull CharSequence message) {
        return warning(context, message, Toast.LENGTH_SHORT, true);
    }

    public static Toast warning(@NonNull Context context, @StringRes int message, int duration) {
        return warning(context, context.getString(message), duration, true);
    }

    public static Toast warning(@NonNull Context context, @NonNull CharSequence message, int duration) {
        return warning(context, message, duration, true);
    }

    public static Toast warning(@NonNull Context context, @StringRes int message, int duration, boolean withIcon) {
        return warning(context, context.getString(message), duration, withIcon);
    }

    /**
     * Warning toasts use the platform ic_dialog_alert drawable.
     */
    public static Toast warning(@NonNull Context context, @NonNull CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, android.R.drawable.ic_dialog_alert, WARNING_COLOR, duration, withIcon);
    }

    /**
     * The toast is made with makeText, so it keeps its text, and then gets the coloured view:
     * a rounded bar holding the icon (when asked for) and the message.
     */
    private static Toast custom(@NonNull Context context, @NonNull CharSequence message, @DrawableRes int iconRes,
                                int tintColor, int duration, boolean withIcon) {
        // The duration is passed through unchecked; makeText expects Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        final Toast currentToast = Toast.makeText(context, message, duration);

        LinearLayout toastLayout = new LinearLayout(context);
        toastLayout.setOrientation(LinearLayout.HORIZONTAL);
        // CENTER_VERTICAL lines up the 24 dp icon with the text when their heights differ.
        toastLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Horizontal padding is 12 dp and vertical padding is half of that; at density 2.0 that
        // gives 24 px and 12 px.
        int padding = dp(context, 12);
        toastLayout.setPadding(padding, padding / 2, padding, padding / 2);

        GradientDrawable background = new GradientDrawable();
        background.setColor(tintColor);
        // The fill takes the per-kind tint, and the 24 dp radius rounds the corners of the default
        // rectangle shape.
        background.setCornerRadius(dp(context, 24));
        toastLayout.setBackground(background);

        // Without the icon, the message sits alone in the padded bar.
        if (withIcon) {
            ImageView toastIcon = new ImageView(context);
            toastIcon.setImageResource(iconRes);
            int size = dp(context, 24);
            // The icon is a fixed 24 dp square with an 8 dp gap before the text, and the image is
            // scaled to fit that box.
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(size, size);
            iconParams.rightMargin = dp(context, 8);
            toastLayout.addView(toastIcon, iconParams);
        }

        TextView toastTextView = new TextView(context);
        toastTextView.setText(message);
        toastTextView.setTextColor(TEXT_COLOR);
        // The size is in sp, so it also follows the user's font scale, unlike the dp sizes.
        toastTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Added after the icon, so in the horizontal bar the message follows it.
        toastLayout.addView(toastTextView);

        currentToast.setView(toastLayout);
        return currentToast;
    }

    /**
     * Converts dp to pixels with the screen density, and the int cast truncates toward zero. For
     * example, 12 dp at density 1.5 is 18.0 px, giving 18, and 7 dp at 1.5 is 10.5, giving 10.
     */
    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
