/*
 * Static helpers that build and show the app's dialogs: plain message boxes, non-cancelable popups
 * inflated from layouts, yes/no back prompts, and completion dialogs that move to another screen.
 * Each helper creates a new dialog per call and keeps no state between calls apart from the
 * constant permission list. Many button handlers cast the given Context to Activity to finish it
 * or set a transition, so those helpers need an Activity context. Two completion dialogs also
 * write to shared preference files before starting the next activity.
 */
package com.belberex.common.utilities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belberex.R;
import com.belberex.leveltwo.DashboardLevelTwo;

import java.util.ArrayList;
import java.util.List;

public class AlertDialogManager {

    /**
     * Request code passed to requestPermissions; the calling Activity receives it back in its
     * permission result callback and can match on it.
     */
    public static final int MULTIPLE_PERMISSIONS = 10;
    /**
     * The permissions checkPermissions verifies in array order. Each entry not yet granted is
     * added to the request.
     */
    private static final String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Simple title-and-message box with an OK button whose listener does nothing. The AlertDialog
     * still closes itself when a button is pressed, so OK just dismisses. A failure while building
     * or showing is logged instead of thrown.
     */
    public static void showDialog(final Context context, String title, String message) {

        try {
            final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setTitle(title);
            alertDialog.setMessage(message);
            alertDialog.setButton(Dialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            Log.e("Exception ", e.getMessage());
        }
    }

    /**
     * Shows the given text in the instruction layout. Because the dialog is not cancelable, back
     * presses and outside touches are ignored, and only the continue button closes it.
     */
    public static void displayInstructionPopup(Context context, String msg) {

        View theDialog = View.inflate(context, R.layout.instruction_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(theDialog);
        alert.setCancelable(false);
        TextView text = (TextView) theDialog.findViewById(R.id.tvMsg);
        Button btnOk = (Button) theDialog.findViewById(R.id.btnContinue);
        text.setText(msg);
        btnOk.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                alert.dismiss();
            }
        });
        // The window exists once create() has run, so the dialog animation style can be set here,
        // before show() makes it take effect.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.show();
    }

    /**
     * Builds a message that names the module and the sub-module from string resources and renders
     * it as HTML. The sub-module name appears twice, between the fourth and fifth string parts,
     * and the warning part is appended last without a space.
     */
    public static void displayNotAccessPopup(Context context, String modName, String subModName) {

        View theDialog = View.inflate(context, R.layout.instruction_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(theDialog);
        alert.setCancelable(false);
        TextView text = (TextView) theDialog.findViewById(R.id.tvMsg);
        Button btnOk = (Button) theDialog.findViewById(R.id.btnContinue);
        btnOk.setText(context.getString(R.string.msg_Ok));
        String msg = context.getString(R.string.msg1TO5_1) + " '" + modName + "' " + context.getString(R.string.msg1TO5_2) + " "
                + context.getString(R.string.msg1TO5_3) + " '" + subModName + "' " + context.getString(R.string.msg1TO5_4) + " '" + subModName + "' "
                + context.getString(R.string.msg1TO5_5) + context.getString(R.string.msg1TO5_6Warning);
        // Below Android N only the one-argument fromHtml exists. From N on, the legacy-mode flag
        // keeps the same rendering.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            text.setText(Html.fromHtml(msg));
        } else {
            text.setText(Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY));
        }
        btnOk.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                alert.dismiss();
            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.show();
    }

    /**
     * Wrong-answer variant of the shared popup layout: a wrong-answer icon loaded without disk
     * caching, and the title bar colored with ansWrong. OK only dismisses.
     */
    public static void displayCfuAnswerPopup(Context context, String title, String msg) {

        View theDialog = View.inflate(context, R.layout.common_popup_for_one_two_five, null);
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(theDialog);
        alert.setCancelable(false);
        ImageView ivIcon = (ImageView) theDialog.findViewById(R.id.ivAnsImageIcon);
        TextView tvMsg = (TextView) theDialog.findViewById(R.id.tvMsg);
        Button btnOk = (Button) theDialog.findViewById(R.id.btnContinue);

        LinearLayout llParent = (LinearLayout) theDialog.findViewById(R.id.llModulePopupTitle);
        TextView tvPopupTitle = (TextView) theDialog.findViewById(R.id.tvPopupTitle);
        GlideImageLoad.WithResourceId(context, R.drawable.img_wrong, ivIcon, true, DiskCacheStrategy.NONE);
        tvPopupTitle.setText(title);
        tvMsg.setText(msg);
        llParent.setBackgroundColor(context.getResources().getColor(R.color.ansWrong));
        btnOk.setText(context.getString(R.string.msg_Ok));
        btnOk.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                alert.dismiss();
            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.show();
    }

    /**
     * Success popup with two buttons. "Ok" dismisses and finishes the current Activity. "Continue"
     * starts nextActivity, finishes the current one and applies the slide transition. The context
     * must be an Activity because both paths cast it.
     */
    public static void displayModuleCompleteDialog(final Context context, String title, String msg, final Class<?> nextActivity,
                                                   final boolean isCourseVideo) {

        View theDialog = View.inflate(context, R.layout.common_popup_for_one_two_five, null);
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(theDialog);
        alert.setCancelable(false);
        TextView tvMsg = (TextView) theDialog.findViewById(R.id.tvMsg);
        Button btnNext = (Button) theDialog.findViewById(R.id.btnContinue);
        Button btnOk = (Button) theDialog.findViewById(R.id.btnOk);
        LinearLayout llParent = (LinearLayout) theDialog.findViewById(R.id.llModulePopupTitle);
        TextView tvPopupTitle = (TextView) theDialog.findViewById(R.id.tvPopupTitle);
        ImageView ivIcon = (ImageView) theDialog.findViewById(R.id.ivAnsImageIcon);

        tvPopupTitle.setText(title);
        GlideImageLoad.withResourceIdBitmapTransform(context, R.drawable.img_right, ivIcon, true, DiskCacheStrategy.NONE);
        tvMsg.setText(msg);
        llParent.setBackgroundColor(context.getResources().getColor(R.color.stepOk));
        btnOk.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                alert.dismiss();
                ((Activity) context).finish();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                alert.dismiss();

                // Both branches read "UUID" from the "NEXTUUID" preferences, defaulting to "", and
                // write the same value back before starting nextActivity. The course-video branch
                // differs only by adding the extra PAUSE_PLAY with the value "PAUSE" to the
                // intent.
                if (isCourseVideo) {
                    SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    String uuid = preferences.getString("UUID", "");
                    Intent intent = new Intent(context, nextActivity);
                    SharedPreferences.Editor pref = context.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                    pref.putString("UUID", uuid);
                    pref.apply();

                    intent.putExtra("PAUSE_PLAY", "PAUSE");
                    context.startActivity(intent);

                    ((Activity) context).finish();
                } else {
                    SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    String uuid = preferences.getString("UUID", "");
                    Log.e("First ", uuid);
                    Intent intent = new Intent(context, nextActivity);

                    SharedPreferences.Editor pref = context.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                    pref.putString("UUID", uuid);
                    pref.apply();

                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
                ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.show();
    }

    /**
     * Same success styling as the module-complete dialog, but with a single OK button that only
     * dismisses. Nothing is navigated or finished, so the user stays on the current screen.
     */
    public static void displaySubModuleCompleteDialog(Context context, String title, String msg) {

        View theDialog = View.inflate(context, R.layout.common_popup_for_one_two_five, null);
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(theDialog);
        alert.setCancelable(false);
        TextView tvMsg = (TextView) theDialog.findViewById(R.id.tvMsg);
        Button btnOk = (Button) theDialog.findViewById(R.id.btnContinue);
        btnOk.setText(context.getString(R.string.msg_Ok));

        LinearLayout llParent = (LinearLayout) theDialog.findViewById(R.id.llModulePopupTitle);
        TextView tvPopupTitle = (TextView) theDialog.findViewById(R.id.tvPopupTitle);
        ImageView ivIcon = (ImageView) theDialog.findViewById(R.id.ivAnsImageIcon);

        tvPopupTitle.setText(title);
        GlideImageLoad.withResourceIdBitmapTransform(context, R.drawable.img_right, ivIcon, true, DiskCacheStrategy.NONE);
        tvMsg.setText(msg);
        llParent.setBackgroundColor(context.getResources().getColor(R.color.stepOk));

        btnOk.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                alert.dismiss();
            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.show();
    }

    /**
     * @return true if all required permissions are already granted
     */
    public static boolean checkPermissions(Context context) {

        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();

        // Collects every permission in the list that checkSelfPermission does not report as
        // PERMISSION_GRANTED.
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(context, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        // If any permission is missing, the system request starts and false is returned at once.
        // The user's answer arrives later in the Activity's onRequestPermissionsResult with
        // MULTIPLE_PERMISSIONS, so callers must retry there. The cast requires an Activity
        // context.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(((Activity) context), listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    /**
     * Untitled, non-cancelable dialog from the module_finish_dialog layout with one button. That
     * button stores LOGIN_FIRST = "CURRENT_STATUS" in the "REGISTRATION" preferences, opens
     * className, then finishes the current Activity with the slide transition. The needToFinish
     * parameter is not read by this code.
     */
    public static void moduleFinishDialog(final Context mActivity, String header, String text_content, String btn_name, final Class<?> className, final boolean needToFinish) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.module_finish_dialog);


        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvPopupTitle);
        tvTitle.setText(header);

        TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
        text.setText(text_content);
        // setTextAlignment exists only from API 17. On older devices the text keeps the layout's
        // alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }

        Button nextBtn = (Button) dialog.findViewById(R.id.btn_dialog);
        nextBtn.setText(btn_name);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // apply() writes asynchronously, so the flag is committed in the background while
                // the next Activity starts.
                SharedPreferences preferences = mActivity.getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("LOGIN_FIRST", "CURRENT_STATUS");
                editor.apply();

                final Intent intent = new Intent(mActivity, className);
                mActivity.startActivity(intent);

                ((Activity) mActivity).finish();
                ((Activity) mActivity).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);

            }
        });
        dialog.show();
    }

    /**
     * Back-confirmation prompt. "Yes" opens DashboardLevelTwo, finishes the current Activity and
     * slides out. "No" only dismisses.
     */
    public static void backPressedL2(final Context context) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(context.getString(R.string.dashTitle));
        alertDialog.setMessage(context.getString(R.string.backConfitmMsg));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.msg_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                alertDialog.dismiss();
                final Intent intent = new Intent(context, DashboardLevelTwo.class);
                context.startActivity(intent);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);

            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.msg_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                alertDialog.dismiss();
            }
        });
        //display dialog
        alertDialog.show();
    }

    /**
     * Same prompt as backPressedL2, but "Yes" only finishes the current Activity with the slide
     * transition and starts nothing new. The screen shown next is whatever lies beneath it on the
     * back stack.
     */
    public static void backPressedFinish(final Context context) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(context.getString(R.string.dashTitle));
        alertDialog.setMessage(context.getString(R.string.backConfitmMsg));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.msg_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                alertDialog.dismiss();
                Activity activity = ((Activity) context);
                activity.finish();
                activity.overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.msg_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                alertDialog.dismiss();
            }
        });
        //display dialog
        alertDialog.show();
    }


    /**
     * Message dialog whose OK leads to a login screen. The dialog keeps the default cancelable
     * setting, so back can close it without navigating.
     */
    public static void sessionExpireRelogin(final Context context, String msg) {

        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(context.getString(R.string.dashTitle));
        alertDialog.setMessage(msg);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                try {
                    alertDialog.dismiss();
                    // The login Activity is resolved by name at runtime. If that class is not
                    // found, the stack trace is printed and the dialog, already dismissed, leaves
                    // the user on the current screen.
                    final Intent intent = new Intent(context, Class.forName("com.prirolix.login.LoginActivity"));
                    context.startActivity(intent);
                    ((Activity) context).finish();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        //display dialog
        alertDialog.show();
    }

    /**
     * Like showDialog, but OK also finishes the calling Activity, so the context must be an
     * Activity. Errors during creation are logged, not thrown.
     */
    public static void showDialogCreateUser(final Context context, String title, String message) {

        try {
            final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setTitle(title);
            alertDialog.setMessage(message);
            alertDialog.setButton(Dialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                    ((Activity) context).finish();
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            Log.e("Exception ", e.getMessage());
        }
    }

    /**
     * Timeout notice with a warning icon. OK opens DashboardLevelTwo and finishes the current
     * Activity, with the default transition because no pending transition is set.
     */
    public static void messageTimeOut(final Context context) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setIcon(R.drawable.ic_warning);
        alertDialog.setTitle(context.getString(R.string.dashTitle));
        alertDialog.setMessage(context.getString(R.string.msg_timeout));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                final Intent intent = new Intent(context, DashboardLevelTwo.class);
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });
        alertDialog.show();
    }
}
