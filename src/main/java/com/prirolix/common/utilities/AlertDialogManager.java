/*
 * Static helpers that build and show the app's dialogs and popups, plus one runtime check for
 * storage permissions. Each helper takes the caller's Context. Most helpers inflate a shared popup
 * layout (instruction_popup or common_popup_for_one_two_five), fill in its title, message, image
 * and buttons, block cancelling and show it with the DialogAnimation window style. Several button
 * handlers cast the Context to Activity so they can start another screen, finish the current one
 * and apply the slide-right transition, and those helpers fail with a ClassCastException for any
 * other kind of context. Some handlers write to the NEXTUUID or REGISTRATION preference files
 * before navigating. No state is kept between calls apart from the fixed permission list.
 */
package com.prirolix.common.utilities;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prirolix.R;
import com.welrevia.levelone.activities.Dashboard;

import java.util.ArrayList;
import java.util.List;

/**
 * <h>AlertDialogManager class</h>
 *
 * AlertDialogManage Used in Dashboard Fragment
 *
 */


public class AlertDialogManager {
    /**
     * Request code that checkPermissions passes to requestPermissions. The calling activity's
     * permission-result callback receives this value (10), which lets it match the answer to this
     * request.
     */
    public static final int MULTIPLE_PERMISSIONS = 10; // code you want.
    /**
     * The storage permissions that checkPermissions checks, in this order. Only the ones not yet
     * granted are requested.
     */
    private static final String[] permissions = new String[]{
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * *****************************************************************************************
     * Function to show AlertDialog
     *******************************************************************************************/

    public static void showDialog(final Context context, String title, final String message) {
        // Any exception while building or showing the dialog is printed, and the dialog is then
        // not shown. A window that is no longer valid is one example.
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            final AlertDialog dialog = alertDialog.create();
            dialog.setTitle(title);
            dialog.setMessage(message);
            // The OK listener does nothing on purpose. An AlertDialog button closes its dialog by
            // default, so tapping OK just closes it.
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows msg in the instruction popup, whose one button only closes it. Exceptions are caught
     * and dropped, so if something fails there is no popup and no log.
     */
    public static void displayInstructionPopup(final Context context, String msg) {
        try {
            final View popupView = View.inflate(context, R.layout.instruction_popup, null);
            final AlertDialog alert = new AlertDialog.Builder(context).create();
            alert.setView(popupView);
            // The back key and taps outside do not close the popup, so the continue button is the
            // only way to leave it.
            alert.setCancelable(false);
            final TextView movieMsg = (TextView) popupView.findViewById(R.id.tvMsg);
            Button btnPopup = (Button) popupView.findViewById(R.id.btnContinue);
            movieMsg.setText(msg);
            btnPopup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.dismiss();
                }
            });
            // The window exists once create() has run, so the animation style can be set here,
            // before show().
            alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            alert.show();
        } catch (Exception e) {
        }
    }

    /***
     * Function for the Popup for the when Module 1,3,4,5 where the attempt Remaining is zero.
     */

    public static void displayNotAccessPopup(final Context context, String cfuCheck, String Ansnumber) {
        // Popup for a module step that has no attempts left. It reuses the instruction layout and
        // relabels its button OK, and the button only closes it.
        final View popupView = View.inflate(context, R.layout.instruction_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(popupView);
        alert.setCancelable(false);
        final TextView movieMsg = (TextView) popupView
                .findViewById(R.id.tvMsg);
        Button btnPopup = (Button) popupView.findViewById(R.id.btnContinue);
        btnPopup.setText(context.getString(R.string.msg_Ok));
        // Builds HTML text with cfuCheck and Ansnumber in single quotes. For example, "CFU 2" and
        // "3" give msg1TO5_1 'CFU 2' msg1TO5_2 msg1TO5_3 '3' msg1TO5_4 '3' msg1TO5_5, followed by
        // msg1TO5_6Warning with no space between those last two parts.
        String msg1TO5 = context.getString(R.string.msg1TO5_1) + " '" + cfuCheck + "' " + context.getString(R.string.msg1TO5_2) + " " + context.getString(R.string.msg1TO5_3) + " '" + Ansnumber + "' " + context.getString(R.string.msg1TO5_4) + " '" + Ansnumber + "' " +
                context.getString(R.string.msg1TO5_5) + context.getString(R.string.msg1TO5_6Warning);
        // Below Android N (API 24) only the one-argument Html.fromHtml exists. On newer versions,
        // FROM_HTML_MODE_LEGACY keeps the same block spacing as the old call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            movieMsg.setText(Html.fromHtml(msg1TO5));
        } else {
            movieMsg.setText(Html.fromHtml(msg1TO5, Html.FROM_HTML_MODE_LEGACY));
        }
        btnPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        alert.show();
    }

    /**
     * Wrong-answer popup. It shows cfuCheck as the title over an ansWrong-coloured title bar, msg
     * as the body and the wrong-answer image, and its OK button only closes it.
     */
    public static void displayCfuAnswerPopup(final Context context, String cfuCheck, String msg) {
        final View popupView = View.inflate(context, R.layout.common_popup_for_one_two_five, null);
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(popupView);
        alert.setCancelable(false);
        final ImageView ansImageIcon = (ImageView) popupView.findViewById(R.id.ivAnsImageIcon);
        final TextView movieMsg = (TextView) popupView
                .findViewById(R.id.tvMsg);
        Button btnPopup = (Button) popupView.findViewById(R.id.btnContinue);
        LinearLayout dialogLayoutTitle = (LinearLayout) popupView.
                findViewById(R.id.llModulePopupTitle);
        TextView dialogTitleTV = (TextView) popupView.
                findViewById(R.id.tvPopupTitle);
        //To Display the Wrong Answer Image
        Glide.with(context).load(R.drawable.img_wrong).crossFade().thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .fitCenter()
                .into(ansImageIcon);
        // Title, body and image must all come from the inflated popupView. A missing id in the
        // layout would throw a NullPointerException before the popup is shown.
        dialogTitleTV.setText(cfuCheck);
        movieMsg.setText(msg);
        // The colour is resolved against the context's resources, so it follows that context's
        // theme configuration.
        dialogLayoutTitle.setBackgroundColor(context.getResources().getColor(R.color.ansWrong));
        btnPopup.setText(context.getString(R.string.msg_Ok));
        btnPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        alert.show();
    }

    /**
     * Success popup with two buttons. btnOk closes it and finishes the current activity.
     * btnContinue closes it, starts actClass and finishes. isVideo only decides whether the new
     * screen gets the PAUSE_PLAY extra. context must be an Activity.
     */
    public static void displayModuleCompleteDialog(final Context context, String btnTitle, String module5, final Class<?> actClass, final boolean isVideo) {
        final View popupView = View.inflate(context, R.layout.common_popup_for_one_two_five, null);
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(popupView);
        alert.setCancelable(false);
        final TextView movieMsg = (TextView) popupView
                .findViewById(R.id.tvMsg);
        Button btnPopup = (Button) popupView.findViewById(R.id.btnContinue);
        Button btnOK = (Button) popupView.findViewById(R.id.btnOk);
        LinearLayout dialogLayoutTitle = (LinearLayout) popupView.
                findViewById(R.id.llModulePopupTitle);
        final TextView dialogTitleTV = (TextView) popupView.
                findViewById(R.id.tvPopupTitle); final ImageView ansImageIcon = (ImageView) popupView.findViewById(R.id.ivAnsImageIcon);
        //To Display the Tick Image
        dialogTitleTV.setText(btnTitle);
        // Glide loads the tick image asynchronously and ties the load to context's lifecycle.
        // thumbnail(0.5f) shows a half-size version first, and DiskCacheStrategy.ALL caches both
        // the source and the resized image.
        Glide.with(context).load(R.drawable.img_right).crossFade().thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .fitCenter()
                .into(ansImageIcon);
        movieMsg.setText(module5);
        // stepOk colours the title bar for the success state. The wrong-answer popup uses ansWrong
        // instead.
        dialogLayoutTitle.setBackgroundColor(context.getResources().getColor(R.color.stepOk));
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                ((Activity) context).finish();
            }
        });
        //PopUp Box button listener
        btnPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // Both branches read UUID from NEXTUUID (empty string if absent), write the same
                // value back with apply(), then start actClass and finish. Only the video branch
                // adds PAUSE_PLAY = "PAUSE" to the intent.
                if (isVideo == true) {
                    SharedPreferences sharedPrefActive = context.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    String uuid = sharedPrefActive.getString("UUID", "");
                    Intent in = new Intent(context, actClass);
                    SharedPreferences sharedPrefActive1 = context.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editActive = sharedPrefActive1.edit();
                    editActive.putString("UUID", uuid);
                    editActive.apply();
                    // The target activity reads this extra under the key PAUSE_PLAY. Only the
                    // value "PAUSE" is ever sent from here.
                    in.putExtra("PAUSE_PLAY", "PAUSE");
                    context.startActivity(in);
                    ((Activity) context).finish();
                } else {
                    SharedPreferences sharedPrefActive = context.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    String uuid = sharedPrefActive.getString("UUID", "");
                    // Logs the UUID read from NEXTUUID at error level under the tag "First ",
                    // before navigating.
                    Log.e("First ", uuid);
                    Intent in = new Intent(context, actClass);
                    SharedPreferences sharedPrefActive1 = context.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editActive = sharedPrefActive1.edit();
                    editActive.putString("UUID", uuid);
                    editActive.apply();
                    // The slide-right transition is applied after both branches, once the new
                    // activity has been started and the current one finished.
                    context.startActivity(in);
                    ((Activity) context).finish();
                }
                ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
            }
        });

        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        alert.show();

    }


    /**
     * Uses the same success layout with the continue button relabelled OK. The button only closes
     * the popup, with no navigation and no writes to preferences.
     */
    public static void displaySubModuleCompleteDialog(final Context context, String btnTitle, String subModuleComplete) {
        final View popupView = View.inflate(context, R.layout.common_popup_for_one_two_five, null);
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(popupView);
        alert.setCancelable(false);
        final TextView movieMsg = (TextView) popupView
                .findViewById(R.id.tvMsg);
        Button btnPopup = (Button) popupView.findViewById(R.id.btnContinue);
        btnPopup.setText(context.getString(R.string.msg_Ok));
        LinearLayout dialogLayoutTitle = (LinearLayout) popupView.
                findViewById(R.id.llModulePopupTitle);
        final TextView dialogTitleTV = (TextView) popupView.
                findViewById(R.id.tvPopupTitle); final ImageView ansImageIcon = (ImageView) popupView.findViewById(R.id.ivAnsImageIcon);
        //To Display the Tick Image
        dialogTitleTV.setText(btnTitle);
        Glide.with(context).load(R.drawable.img_right).crossFade().thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .fitCenter()
                .into(ansImageIcon);
        movieMsg.setText(subModuleComplete);
        dialogLayoutTitle.setBackgroundColor(context.getResources().getColor(R.color.stepOk));
        btnPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        alert.show();

    }

    /**
     * method for managing runtime permissions
     *
     * @param context
     * @return
     */
    public static boolean checkPermissions(Context context) {
        // Returns true only when every entry in permissions is already granted. Otherwise it
        // requests just the missing ones and returns false at once, before the user answers. For
        // example, if write is granted and read is denied, it requests READ_EXTERNAL_STORAGE alone
        // with code 10 and returns false.
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(context, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // The cast requires an Activity context. The user's answer arrives later in that
            // activity's permission-result callback, not through this method's return value.
            ActivityCompat.requestPermissions((Activity) context, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }


    /**
     * Plain Dialog with the module_finish_dialog layout and no title bar. The button stores a
     * first-login marker, starts nextClass and finishes the current activity, so context must be
     * an Activity.
     */
    public static void moduleFinishDialog(final Context context, String title, String msg, String buttonName, final Class<?> nextClass, final boolean isFinish) {
        final Dialog dialog = new Dialog(context);
        // requestWindowFeature must run before setContentView, or Android throws because content
        // has already been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.module_finish_dialog);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tvPopupTitle);
        tv_title.setText(title);
        TextView tv_dialog = (TextView) dialog.findViewById(R.id.text_dialog);
        tv_dialog.setText(msg);
        // setTextAlignment exists only from API 17 (JELLY_BEAN_MR1). On older devices the text
        // keeps the alignment set in the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            tv_dialog.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        Button btn_positive = (Button) dialog.findViewById(R.id.btn_dialog);
        btn_positive.setText(buttonName);
        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Sets REGISTRATION LOGIN_FIRST to "CURRENT_STATUS" before leaving. apply()
                // updates the in-memory preferences at once, so the next screen already sees the
                // value while the disk write finishes in the background.
                SharedPreferences sharedPrefActive = context.getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
                SharedPreferences.Editor editActive = sharedPrefActive.edit();
                editActive.putString("LOGIN_FIRST", "CURRENT_STATUS");
                editActive.apply();
                Intent intent = new Intent(context, nextClass);
                context.startActivity(intent);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
            }
        });
        dialog.show();
    }

    /**
     * Confirms leaving the screen. Yes closes the dialog, opens Dashboard, finishes the current
     * activity and slides right. No only closes the dialog.
     */
    public static void backPressed(final Context context) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        alertDialog.setTitle(context.getString(R.string.dashTitle));
        alertDialog.setMessage(context.getString(R.string.backConfitmMsg));

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        alertDialog.dismiss();
                        Intent intent = new Intent(context, Dashboard.class);
                        context.startActivity(intent);
                        ((Activity) context).finish();
                        ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                    }
                });

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.msg_no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();

                    }
                });
        alertDialog.show();
    }

    /**
     * Shows the same confirmation as backPressed, but Yes only finishes the current activity,
     * which reveals whatever is below it in the back stack.
     */
    public static void backPressedFinish(final Context context) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        alertDialog.setTitle(context.getString(R.string.dashTitle));
        alertDialog.setMessage(context.getString(R.string.backConfitmMsg));

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        alertDialog.dismiss();
                        ((Activity) context).finish();
                        ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                    }
                });

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.msg_no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();

                    }
                });
        alertDialog.show();
    }

    /**
     * *****************************************************************************************
     * Function to show AlertDialog of the session Expire
     *******************************************************************************************/
    public static void sessionExpireRelogin(final Context context, String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        // This dialog can still be cancelled, so pressing back closes it without opening the login
        // screen.
        final AlertDialog dialog = alertDialog.create();
        dialog.setTitle(context.getString(R.string.dashTitle));
        dialog.setMessage(message);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        {
                            try {
                                // LoginActivity is looked up by name at run time. If the class
                                // cannot be found, the stack trace is printed and the user stays
                                // on the current screen with the dialog closed.
                                Intent intent = new Intent(context, Class.forName("com.prirolix.login.LoginActivity"));
                                context.startActivity(intent);
                                ((Activity) context).finish();
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
        dialog.show();
    }

    /**
     * *****************************************************************************************
     * Function to show AlertDialog that finishes the activity on OK
     *******************************************************************************************/

    public static void showDialogCreateUser(final Context context, String title, String message) {
        // Works like showDialog, except that OK also finishes the calling activity, so context
        // must be an Activity.
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            final AlertDialog dialog = alertDialog.create();
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((Activity) context).finish();
                        }
                    });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
