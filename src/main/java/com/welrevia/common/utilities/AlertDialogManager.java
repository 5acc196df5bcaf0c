/*
 * Static helpers that build and show the app's dialogs and run the navigation tied to their
 * buttons. Many handlers cast the given Context to Activity to finish it or set a transition, so
 * those helpers expect an Activity context. The custom popups inflate a shared layout, fill its
 * title, icon, colour and message, set a window animation and show; the plain ones use AlertDialog
 * buttons. Some buttons write SharedPreferences entries before starting the next screen, and
 * checkPermissions asks for storage access.
 */
package com.welrevia.common.utilities;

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
import com.welrevia.R;
import com.welrevia.levelone.activities.Dashboard;

import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class AlertDialogManager {

    /**
     * Request code passed to requestPermissions; the Activity's permission-result callback must
     * compare against this same value to recognise the answer.
     */
    public static final int MULTIPLE_PERMISSIONS = 10;
    /**
     * The two storage permissions that checkPermissions tests and, if missing, requests together.
     */
    private static final String[] permissions = new String[]{
            WRITE_EXTERNAL_STORAGE,
            READ_EXTERNAL_STORAGE
    };
    /**
     * Non-cancelable message box whose only way out is the OK button; any exception while building
     * or showing it is printed and swallowed.
     */
    public static void showDialog(final Context context, String title, String msg) {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setTitle(title);
            alertDialog.setMessage(msg);
            alertDialog.setCancelable(false);

            // The listener is empty because AlertDialog buttons dismiss the dialog on their own
            // after a click.
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows msg in the instruction_popup layout and Continue only closes it. Exceptions are caught
     * and dropped without logging, so a failure shows nothing.
     */
    public static void displayInstructionPopup(Context context, String msg) {
        try {
            View view = View.inflate(context, R.layout.instruction_popup, null);
            final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(context).create();
            alert.setView(view);
            // With cancel disabled, Back and outside taps are ignored and the button is the only
            // way to close the popup.
            alert.setCancelable(false);
            TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);
            Button btnContinue = (Button) view.findViewById(R.id.btnContinue);
            tvMsg.setText(msg);
            btnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.dismiss();
                }
            });
            // The window exists once create() has run, so the animation style can be set before
            // show().
            alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            alert.show();
        } catch (Exception e) {
        }
    }
    /**
     * Shows a not-accessible notice built from six string resources with the task and module names
     * inserted in single quotes, rendered as HTML. Unlike displayInstructionPopup it has no
     * try/catch, so layout or resource errors reach the caller.
     */
    public static void displayNotAccessPopup(Context context, String container, String currentModuleName) {
        View view = View.inflate(context, R.layout.instruction_popup, null);
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);
        TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);
        Button btnContinue = (Button) view.findViewById(R.id.btnContinue);
        btnContinue.setText(context.getString(R.string.msg_Ok));
        String msgTittle="";
        String msgOne=context.getString(R.string.msg1TO5_1);
        // The task name is padded with a space on each side so it stands apart from the
        // surrounding resource text.
        String msgTaskName=" '"+""+container+"' ";
        String msgTwo=context.getString(R.string.msg1TO5_2);
        String msgThree=" "+context.getString(R.string.msg1TO5_3)+ " '"+""+currentModuleName+"'"+" "+context.getString(R.string.msg1TO5_4);
        String msgModuleName1=" \'"+""+currentModuleName+"\'"+" ";
        String msgFour=msgModuleName1+""+context.getString(R.string.msg1TO5_5);
        String msgZero=context.getString(R.string.msg1TO5_6Warning);
        // Example: container "Quiz" and currentModuleName "M2" give msg1TO5_1 + " 'Quiz' " +
        // msg1TO5_2 + " " + msg1TO5_3 + " 'M2' " + msg1TO5_4 + " 'M2' " + msg1TO5_5 +
        // msg1TO5_6Warning; the names go in unescaped, so any markup inside them is interpreted.
        msgTittle=msgOne+msgTaskName+msgTwo+msgThree+msgFour+msgZero;
        // The one-argument Html.fromHtml is the only form available below API 24; from N onward
        // the overload taking flags is used in legacy mode.
        if (android.os.Build.VERSION.SDK_INT<Build.VERSION_CODES.N){
            tvMsg.setText(Html.fromHtml(msgTittle));
        } else {
            tvMsg.setText(Html.fromHtml(msgTittle, Html.FROM_HTML_MODE_LEGACY));
        }
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.show();
    }

    /**
     * Wrong-answer popup: img_wrong icon, title bar in the ansWrong colour, the Continue button
     * relabelled OK, and a click that only dismisses it.
     */
    public static void displayCfuAnswerPopup(Context context, String titleName, String msg) {
        View view = View.inflate(context, R.layout.common_popup_for_one_two_five, null);
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);

        ImageView ivAnsImageIcon = view.findViewById(R.id.ivAnsImageIcon);
        TextView tvMsg = view.findViewById(R.id.tvMsg);
        Button btnContinue = view.findViewById(R.id.btnContinue);
        LinearLayout llModulePopupTitle= view.findViewById(R.id.llModulePopupTitle);
        TextView tvPopupTitle=view.findViewById(R.id.tvPopupTitle);
        GlideImageLoad.WithResourceId(context,R.drawable.img_wrong,ivAnsImageIcon,false, DiskCacheStrategy.ALL);
        tvPopupTitle.setText(titleName);
        tvMsg.setText(msg);
        llModulePopupTitle.setBackgroundColor(context.getResources().getColor(R.color.ansWrong));

        btnContinue.setText(context.getString(R.string.msg_Ok));


        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.show();
    }

    /**
     * Success popup with two buttons: btnOk closes it and finishes the host activity, while
     * btnContinue opens targetClass. The context must be an Activity because both handlers cast it
     * in order to finish it.
     */
    public static void displayModuleCompleteDialog(Context context, String titleName,  String cfuOneMsg,final Class<?> targetClass,final boolean isVideo) {
        View view = View.inflate(context, R.layout.common_popup_for_one_two_five, null);
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);
        TextView tvMsg = view.findViewById(R.id.tvMsg);
        Button btnContinue = view.findViewById(R.id.btnContinue);
        // Of the helpers using this layout, only this one attaches a listener to btnOk;
        // btnContinue keeps the label the layout gives it.
        Button btnOk = view.findViewById(R.id.btnOk);
        LinearLayout llModulePopupTitle= view.findViewById(R.id.llModulePopupTitle);
        TextView tvPopupTitle=view.findViewById(R.id.tvPopupTitle);
        ImageView ivAnsImageIcon = view.findViewById(R.id.ivAnsImageIcon);
        tvPopupTitle.setText(titleName);
        GlideImageLoad.WithResourceId(context,R.drawable.img_right,ivAnsImageIcon,false, DiskCacheStrategy.ALL);
        tvMsg.setText(cfuOneMsg);
        llModulePopupTitle.setBackgroundColor(context.getResources().getColor(R.color.stepOk));
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                ((Activity) context).finish();
            }
        });
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // The two branches differ only in the PAUSE_PLAY extra set to "PAUSE" for video
                // targets and a log of the UUID in the other branch; both finish this activity and
                // then apply the slide transition.
                if(isVideo) {
                    SharedPreferences sharedpreferences2 = context.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE); // 0 - for private mode

                    String getUUID = sharedpreferences2.getString("UUID", "");

                    Intent intent = new Intent(context, targetClass);
                    SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                    // Writes back the value just read under the same key in NEXTUUID, so an
                    // existing UUID is unchanged and an absent one is stored as the empty default.
                    editor.putString("UUID",getUUID);
                    editor.apply();
                    intent.putExtra("PAUSE_PLAY","PAUSE");
                    context.startActivity(intent);
                    ((Activity) context).finish();
                } else {
                    SharedPreferences sharedpreferences2 = context.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE); // 0 - for private mode

                    String getUUID = sharedpreferences2.getString("UUID", "");
                    Log.e("First ", getUUID);

                    Intent intent = new Intent(context, targetClass);
                    SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                    editor.putString("UUID",getUUID);
                    editor.apply();
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
                ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.show();
    }
    /*For Complete Submodule*/
    public static void displaySubModuleCompleteDialog(Context context, String titleName, String msg) {
        // Sub-module completion popup: img_right icon, stepOk title colour, Continue relabelled
        // OK, and a click that only dismisses it, leaving the activity running.
        View view = View.inflate(context, R.layout.common_popup_for_one_two_five, null);
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);
        TextView tvMsg = view.findViewById(R.id.tvMsg);
        Button btnContinue = view.findViewById(R.id.btnContinue);
        btnContinue.setText(context.getString(R.string.msg_Ok));
        LinearLayout llModulePopupTitle= view.findViewById(R.id.llModulePopupTitle);
        TextView tvPopupTitle=view.findViewById(R.id.tvPopupTitle);
        ImageView ivAnsImageIcon=view.findViewById(R.id.ivAnsImageIcon);
        tvPopupTitle.setText(titleName);
        GlideImageLoad.WithResourceId(context,R.drawable.img_right,ivAnsImageIcon,false, DiskCacheStrategy.ALL);
        tvMsg.setText(msg);
        llModulePopupTitle.setBackgroundColor(context.getResources().getColor(R.color.stepOk));
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.show();
    }
    /**
     * Returns true only when both storage permissions are already granted. Otherwise it requests
     * just the missing ones and returns false at once; the user's answer arrives later in the
     * Activity's permission-result callback with code 10. Example: write granted and read denied
     * gives a request for READ_EXTERNAL_STORAGE alone and a false result.
     */
    public static boolean checkPermissions(Context context) {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(context, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // The Activity cast is reached only when a permission is missing, so a non-Activity
            // context throws ClassCastException only in that case.
            ActivityCompat.requestPermissions((Activity) context, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);

            return false;
        }
        return true;
    }
    /**
     * Untitled, non-cancelable Dialog built from module_finish_dialog; its single button stores a
     * registration marker, opens targetClass and finishes the current activity.
     */
    public static void moduleFinishDialog(final Context context,String tittle, String DialogOkMsg, String btnTitle, final Class<?> targetClass,boolean isFinish) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.module_finish_dialog);
        TextView tvPopupTitle = dialog.findViewById(R.id.tvPopupTitle);
        tvPopupTitle.setText(tittle);
        final TextView textView = dialog.findViewById(R.id.text_dialog);
        textView.setText(DialogOkMsg);
        // setTextAlignment exists from API 17, so older devices keep the alignment set in the
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        Button okButton = dialog.findViewById(R.id.btn_dialog);
        okButton.setText(btnTitle);
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                // Sets LOGIN_FIRST to "CURRENT_STATUS" in the REGISTRATION preferences before the
                // next screen starts; apply() writes to disk in the background, but reads in this
                // process see the new value at once.
                SharedPreferences.Editor launchRegisteredPage = context.getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE).edit();
                launchRegisteredPage.putString("LOGIN_FIRST", "CURRENT_STATUS");
                launchRegisteredPage.apply();
                Intent intent = new Intent(context, targetClass);
                context.startActivity(intent);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
            }
        });
        dialog.show();
    }
    /**
     * Leave-confirmation dialog: Yes starts Dashboard and finishes the current activity with the
     * slide transition; No only dismisses.
     */
    public static void backPressed(final Context context) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(context.getString(R.string.dashTitle));
        alertDialog.setMessage(context.getString(R.string.backConfitmMsg));

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.msg_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
                Intent intent = new Intent(context, Dashboard.class);
                context.startActivity(intent);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.msg_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }
    /**
     * Same confirmation as backPressed, but Yes only finishes the current activity, returning to
     * whatever screen lies beneath it in the back stack.
     */
    public static void backPressedFinish(final Context context) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(context.getString(R.string.dashTitle));
        alertDialog.setMessage(context.getString(R.string.backConfitmMsg));

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.msg_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.msg_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }
    /**
     * Shows msg1 with an OK button; the dialog is cancelable by default, so Back closes it without
     * leaving the screen.
     */
    public static void sessionExpireRelogin(final Context context, String msg1) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(context.getString(R.string.dashTitle));
        alertDialog.setMessage(msg1);

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    alertDialog.dismiss();
                    // The login activity is resolved by name at run time; if that class is absent
                    // the exception is printed, the dialog is already gone and the current
                    // activity stays open.
                    @SuppressWarnings("rawtypes")
                    Class targetClass = Class.forName("com.prirolix.login.LoginActivity");
                    Intent intent = new Intent(context, targetClass);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            }
        });

        alertDialog.show();
    }

    /**
     * Showing Alert Dialog with Message widget
     *
     * @param context   - activity context
     * @param title     - alert dialog title
     * @param msg       - message
     */
    public static void showDialogCreateUser(final Context context, String title, String msg) {
        // OK finishes the host activity; since the dialog stays cancelable, dismissing it with
        // Back leaves the activity open.
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setTitle(title);
            alertDialog.setMessage(msg);

            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ((Activity) context).finish();
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Timeout notice with a warning icon; OK opens Dashboard and finishes the host activity,
     * relying on the button's automatic dismiss.
     */
    public static void messageTimeOut(final Context context) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setIcon(R.drawable.ic_warning);
        alertDialog.setTitle(context.getString(R.string.dashTitle));
        alertDialog.setMessage(context.getString(R.string.msg_timeout));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(context, Dashboard.class);
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });
        alertDialog.show();
    }
    /**
     * Like backPressed, but Yes resolves the level-three dashboard by class name at run time; a
     * ClassNotFoundException is printed and leaves the current activity in place.
     */
    public static void backPressedL3(final Context context) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(context.getString(R.string.dashTitle));
        alertDialog.setMessage(context.getString(R.string.backConfitmMsg));

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.msg_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    alertDialog.dismiss();
                    Class targetClass = Class.forName("com.solvirex.levelthree.navigation.DashboardLevelThree");
                    Intent intent = new Intent(context, targetClass);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                    ((Activity) context).finish();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.msg_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }
}
