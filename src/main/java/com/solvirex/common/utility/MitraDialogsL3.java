/*
 * Builds and shows the level-three modal dialogs: instruction and warning popups, answer feedback,
 * an audio player and the completion screens that lead to the next screen. Every method follows
 * the same sequence: inflate a layout, wrap it in a non-cancelable AlertDialog, fill in texts and
 * backgrounds, wire the button, then set the window animation and a transparent background and
 * call show(). The two completion dialogs also act on the caller: they read the "NEXTUUID"
 * preference, start the given Activity class and finish the current Activity, which they reach by
 * casting the Context. The audio popup reveals the caller's navigation buttons when playback ends.
 */
package com.solvirex.common.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welrevia.common.utilities.GlideImageLoad;
import com.solvirex.R;
import com.example.perfectaudioplayer.OnCompletionListener;
import com.example.perfectaudioplayer.PerfectAudioPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds only static methods and no state, so each call builds its own dialog and two calls in a
 * row show two stacked dialogs.
 */
public class MitraDialogsL3
{

    /**
     * Completion popup that shows the given HTML message under the fixed completion heading and,
     * on OK, moves on to cls. The click handler casts context to Activity, so context must be an
     * Activity. imageId must be non-null because it is unboxed for getDrawable.
     */
    public static void subModuleFinishDialog(final Context context, String message, final Drawable rlBtnOkBackground, final Drawable okButtonBackground, Drawable titleBackBackground, final Integer imageId, final Class<?> cls, final boolean isVideo)
    {
        View view = View.inflate(context, R.layout.l3layout_instructions, null);
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(view);
        // Because the dialog is not cancelable, neither back nor an outside tap closes it, and the
        // OK button is the only way out.
        alert.setCancelable(false);

        TextView head = view.findViewById(R.id.tvHead);
        head.setText(context.getString(R.string.msgSubmoduleCompleted));
        final TextView messageText = view.findViewById(R.id.tvlblMessage);
        final Button okButton = view.findViewById(R.id.btnOk);
        LinearLayout linearRoot = view.findViewById(R.id.linearRoot);
        LinearLayout llTitleBack = view.findViewById(R.id.llTitleBack);
        ImageView imgMitra = view.findViewById(R.id.imgMitra);

        RelativeLayout rlBtnOk = view.findViewById(R.id.rlBtnOk);
        rlBtnOk.setBackground(rlBtnOkBackground);
        okButton.setBackground(okButtonBackground);
        llTitleBack.setBackground(titleBackBackground);
        LinearLayout rootLayout = view.findViewById(R.id.linearRoot);
        imgMitra.setImageDrawable(context.getResources().getDrawable(imageId));

        okButton.setText(context.getString(R.string.btn_Ok));
        // Before API 24 (N) only the single-argument Html.fromHtml exists. From N on, the flags
        // form is used, and legacy mode puts two line breaks between block elements.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
        {
            messageText.setText(Html.fromHtml(message));
        }
        else
        {
            messageText.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
        }

        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The dialog is dismissed before the Activity is finished, so its window does not
                // outlive the Activity that owns it.
                alert.dismiss();
                // Both branches reach the same state. The stored id is read, passed as the
                // SubModule extra with PAUSE_PLAY set to PAUSE, and written back under the same
                // key; only the else branch logs it.
                if (isVideo)
                {
                    // If no UUID has been stored yet, the empty default is what gets sent as the
                    // SubModule extra.
                    String subModuleId = context.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");

                    Intent moduleDetailIntent = new Intent(context, cls);
                    SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                    editor.putString("UUID", subModuleId);
                    editor.apply();
                    moduleDetailIntent.putExtra("SubModule", subModuleId);
                    moduleDetailIntent.putExtra("PAUSE_PLAY", "PAUSE");
                    // The next screen is started before this one is finished. The cast throws
                    // ClassCastException if context is not an Activity.
                    context.startActivity(moduleDetailIntent);
                    ((Activity) context).finish();
                }
                else
                {
                    String subModuleId = context.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                    Log.e("First ", subModuleId);
                    Intent moduleDetailIntent = new Intent(context, cls);
                    moduleDetailIntent.putExtra("SubModule", subModuleId);
                    moduleDetailIntent.putExtra("PAUSE_PLAY", "PAUSE");
                    SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                    editor.putString("UUID", subModuleId);
                    editor.apply();
                    context.startActivity(moduleDetailIntent);
                    ((Activity) context).finish();
                }

                ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
            }
        });

        // The animation style and transparent window background are set before show(). The
        // transparent background removes the default dialog frame, so only the inflated layout's
        // own shapes are visible.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }


    /**
     * Completion screen for the level-three baseline module. It shows the stored first name, the
     * fixed module title, the completion heading and the HTML message, and on Next it moves to cls
     * in the same way as subModuleFinishDialog. For the same reason, context must be an Activity.
     */
    public static void baseLineFinish(String message, final Context context, final Class<?> cls)
    {
        View view = View.inflate(context, R.layout.layout_baseline_finish, null);
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);

        TextView tvRewardMessage1 = view.findViewById(R.id.tvRewardMessage);
        TextView tvRewardMessage2 = view.findViewById(R.id.tvRewardMessage2);
        SharedPreferences pref = context.getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        // FIRST_NAME defaults to the empty string, so the name line is left blank when
        // registration never saved one.
        String username = pref.getString("FIRST_NAME", "");
        TextView tvModuleName = view.findViewById(R.id.tvModuleName);
        tvModuleName.setText(context.getString(R.string.LevelThreeBaseModule));
        TextView tvUsername = view.findViewById(R.id.tvUserName);
        tvUsername.setText(username);
        Button okButton2 = view.findViewById(R.id.btnNext);
        tvRewardMessage1.setText(context.getString(R.string.msgSubmoduleCompleted));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
        {
            tvRewardMessage2.setText(Html.fromHtml(message));
        }
        else
        {
            tvRewardMessage2.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
        }

        okButton2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alert.dismiss();
                // This is the same hand-off as in subModuleFinishDialog: the stored id goes into
                // the SubModule extra and is written back to NEXTUUID before the next Activity
                // starts.
                String subModuleId = context.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                Log.e("First ", subModuleId);
                Intent moduleDetailIntent = new Intent(context, cls);
                moduleDetailIntent.putExtra("SubModule", subModuleId);
                moduleDetailIntent.putExtra("PAUSE_PLAY", "PAUSE");
                SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                editor.putString("UUID", subModuleId);
                editor.apply();
                context.startActivity(moduleDetailIntent);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
            }
        });

        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Information-only popup with a head, an HTML message, a mascot image from imageId and an OK
     * button that only dismisses. Nothing is returned, and the caller is not told when the dialog
     * closes.
     */
    public static void instructionPopupL3(Context context, String head, String message, Drawable rlBtnOkBackground, final Drawable okButtonBackground, Drawable titleBackBackground, Integer imageId)
    {
        View view = View.inflate(context, R.layout.l3layout_instructions, null);
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);

        TextView tvHead = view.findViewById(R.id.tvHead);
        tvHead.setText(head);
        TextView tvMessage = view.findViewById(R.id.tvlblMessage);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
        {
            tvMessage.setText(Html.fromHtml(message));
        }
        else
        {
            tvMessage.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
        }
        LinearLayout linearRoot = view.findViewById(R.id.linearRoot);
        LinearLayout llTitleBack = view.findViewById(R.id.llTitleBack);
        ImageView imgMitra = view.findViewById(R.id.imgMitra);

        LinearLayout rootLayout = view.findViewById(R.id.linearRoot);
        llTitleBack.setBackground(titleBackBackground);
        // Unlike subModuleFinishDialog, which uses setImageDrawable, the image goes through
        // GlideImageLoad with DiskCacheStrategy.ALL.
        GlideImageLoad.WithResourceId(context, imageId, imgMitra, false, DiskCacheStrategy.ALL);
        Button okButton = view.findViewById(R.id.btnOk);
        okButton.setText(context.getString(R.string.btn_Ok));
        RelativeLayout rlokBtn = view.findViewById(R.id.rlBtnOk);
        rlokBtn.setBackground(rlBtnOkBackground);
        okButton.setBackground(okButtonBackground);
        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alert.dismiss();
            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Same popup as instructionPopupL3, but on the forum layout. The OK button stays disabled
     * until the agreement checkbox is ticked, so the dialog can only be closed by pressing OK with
     * the box checked.
     */
    public static void instructionPopupL3Forum(Context context, String head, String message, Drawable rlBtnOkBackground, final Drawable okButtonBackground, Drawable titleBackBackground, Integer imageId)
    {
        View view = View.inflate(context, R.layout.l3layout_instructions_forum, null);
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);

        final TextView tvHead = view.findViewById(R.id.tvHead);
        final CheckBox chkAggree = view.findViewById(R.id.chkAggree);

        tvHead.setText(head);
        TextView tvMessage = view.findViewById(R.id.tvlblMessage);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
        {
            tvMessage.setText(Html.fromHtml(message));
        }
        else
        {
            tvMessage.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
        }
        LinearLayout linearRoot = view.findViewById(R.id.linearRoot);
        LinearLayout llTitleBack = view.findViewById(R.id.llTitleBack);
        ImageView imgMitra = view.findViewById(R.id.imgMitra);

        LinearLayout rootLayout = view.findViewById(R.id.linearRoot);
        llTitleBack.setBackground(titleBackBackground);
        GlideImageLoad.WithResourceId(context, imageId, imgMitra, false, DiskCacheStrategy.ALL);
        final Button btnContinue = view.findViewById(R.id.btnOk);
        btnContinue.setText(context.getString(R.string.btn_Ok));
        // The button starts disabled, and only the checkbox listener below enables it.
        btnContinue.setEnabled(false);
        RelativeLayout rlokBtn = view.findViewById(R.id.rlBtnOk);
        rlokBtn.setBackground(rlBtnOkBackground);
        btnContinue.setBackground(okButtonBackground);

        chkAggree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Unchecking disables the button again, so the button's enabled state always
                // follows the checkbox.
                if (isChecked)
                {
                    btnContinue.setEnabled(true);
                }
                else
                {
                    btnContinue.setEnabled(false);
                }
            }
        });

        btnContinue.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The click handler checks the box again as a second guard before closing.
                if (chkAggree.isChecked())
                {
                    btnContinue.setEnabled(true);
                    alert.dismiss();
                }
            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Plays one audio file in a non-cancelable dialog. The caller's next and previous buttons are
     * only ever made visible here, when playback completes, and never hidden, so the caller sets
     * their starting state.
     */
    public static void audioPlayerPopupL3(final Context context, final String audioPath, final String title, final ImageButton nextSubmodule, final ImageButton previousSubmodule)
    {
        View view = View.inflate(context, R.layout.layout_audio_player, null);
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);
        final PerfectAudioPlayer apPerfect = view.findViewById(R.id.apPerfect);

        //Change background
        apPerfect.playerFooterBackground.setBackgroundColor(context.getResources().getColor(R.color.logo_back));
        // Every player panel gets the logo_back color and the three text labels get back_color,
        // replacing the player's own colors.
        apPerfect.playerTitleHeaderBackground.setBackgroundColor(context.getResources().getColor(R.color.logo_back));
        apPerfect.songProgressBar.setBackgroundColor(context.getResources().getColor(R.color.logo_back));
        apPerfect.llBtnBackground.setBackgroundColor(context.getResources().getColor(R.color.logo_back));
        apPerfect.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.logo_back));
        apPerfect.songTitleLabel.setTextColor(context.getResources().getColor(R.color.back_color));
        apPerfect.songCurrentDurationLabel.setTextColor(context.getResources().getColor(R.color.back_color));
        apPerfect.songTotalDurationLabel.setTextColor(context.getResources().getColor(R.color.back_color));

        Log.e("laskjasdjasnd", audioPath + "  " + title);
        // Overrides the player's backward-seek step with 10000 before any song is loaded.
        apPerfect.seekBackwardTime = 10000;
        // The indeterminate loading dialog stays on screen for the 200 ms delay below.
        final ProgressDialog dialog = ProgressDialog.show(context, "", "Loading. Please wait...", true);
        dialog.show();
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one, normally the main thread. After 200 ms the loading dialog is removed and
        // initSong loads audioPath with title.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                dialog.dismiss();
                apPerfect.initSong(audioPath, title);
            }
        }, 200);


        // The dialog is not cancelable and has no close button, so in this code completion is the
        // only path that dismisses it. Completion then reveals both navigation buttons.
        apPerfect.setOnCompletionListener(new OnCompletionListener()
        {
            @Override
            public void onComplete()
            {
                alert.dismiss();
                nextSubmodule.setVisibility(View.VISIBLE);
                previousSubmodule.setVisibility(View.VISIBLE);
            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Warns that a sub-module cannot be opened yet. The message names subModuleName1 once and
     * subModuleName2 twice, inside text built from six string resources, and OK only dismisses.
     */
    public static void nonAccessSubModulePopup(Context context, String head, String subModuleName1, String subModuleName2, Drawable rlBtnOkBackground, Drawable okButtonBackground, Drawable titleBackBackground, Integer imageId)
    {
        View view = View.inflate(context, R.layout.l3layout_instructions, null);
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);

        TextView tvHead = view.findViewById(R.id.tvHead);
        tvHead.setText(head);
        TextView tvMessage = view.findViewById(R.id.tvlblMessage);
        // With names A and B, the result is msg1TO5_1, 'A', msg1TO5_2, msg1TO5_3, 'B', msg1TO5_4,
        // 'B', msg1TO5_5, joined by spaces, followed directly by msg1TO5_6Warning with no space.
        // The result is parsed as HTML, so a name containing < or & is read as markup.
        String msg = context.getString(R.string.msg1TO5_1) + " '" + subModuleName1 + "' " + context.getString(R.string.msg1TO5_2) + " " + context.getString(R.string.msg1TO5_3) + " '" + subModuleName2 + "' " + context.getString(R.string.msg1TO5_4) +
                " '" + subModuleName2 + "' " + context.getString(R.string.msg1TO5_5) + context.getString(R.string.msg1TO5_6Warning);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
        {
            tvMessage.setText(Html.fromHtml(msg));
        }
        else
        {
            tvMessage.setText(Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY));
        }
        LinearLayout linearRoot = view.findViewById(R.id.linearRoot);
        LinearLayout llTitleBack = view.findViewById(R.id.llTitleBack);
        ImageView imgMitra = view.findViewById(R.id.imgMitra);

        LinearLayout rootLayout = view.findViewById(R.id.linearRoot);
        llTitleBack.setBackground(titleBackBackground);
        GlideImageLoad.WithResourceId(context, imageId, imgMitra, false, DiskCacheStrategy.ALL);
        Button okButton = view.findViewById(R.id.btnOk);
        okButton.setText(context.getString(R.string.btn_Ok));
        RelativeLayout rlokBtn = view.findViewById(R.id.rlBtnOk);
        rlokBtn.setBackground(rlBtnOkBackground);
        okButton.setBackground(okButtonBackground);
        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alert.dismiss();
            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Navigation help popup on its own layout. It shows the fixed instruction image in a circular
     * view and takes no title background. Pressing OK stores L2POPUP_FLAGNAV = 1 in INIT_POPUP
     * before closing; this method only ever sets the flag and never clears it.
     */
    public static void instructionPopupNavigation(final Context context, String head, String message, Drawable rlBtnOkBackground, Drawable okButtonBackground)
    {
        final View view = View.inflate(context, R.layout.layput_instructions_popupl3, null);
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);
        TextView tvMessage = view.findViewById(R.id.tvlblMessage);
        TextView tvHead = view.findViewById(R.id.tvHead);
        Button okButton = view.findViewById(R.id.btnOk);
        CircleImageView ivProfilePicPrf = view.findViewById(R.id.ivProfilePicPrf);
        tvHead.setText(head);
        okButton.setText(context.getString(R.string.btn_Ok));
        RelativeLayout rlokBtn = view.findViewById(R.id.rlBtnOk);
        rlokBtn.setBackground(rlBtnOkBackground);
        okButton.setBackground(okButtonBackground);
        ivProfilePicPrf.setImageDrawable(context.getResources().getDrawable(R.drawable.instruction));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
        {
            tvMessage.setText(Html.fromHtml(message));
        }
        else
        {
            // Compact mode separates block elements with single line breaks, so the same HTML sits
            // tighter here than in the legacy-mode dialogs.
            tvMessage.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT));
        }
        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // apply() updates the in-memory preferences at once and writes to disk
                // asynchronously, so the disk write may finish after the dialog has closed.
                SharedPreferences.Editor pref2 = context.getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                pref2.putInt("L2POPUP_FLAGNAV", 1);
                pref2.apply();
                alert.dismiss();
            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }


    /**
     * Feedback dialog for a correct answer. The text is set as plain text rather than HTML, and OK
     * only dismisses.
     */
    public static void rightAnswerDialog(Context context, String rightAnswerMsg)
    {
        View view = View.inflate(context, R.layout.layout_right_answer_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);

        TextView tvMessage = view.findViewById(R.id.tvlblMessage);
        Button okButton = view.findViewById(R.id.btnOk);

        tvMessage.setText(rightAnswerMsg);
        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alert.dismiss();
            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Matches rightAnswerDialog except for the wrong-answer layout. Any markup in wrongAnswerMsg
     * is shown literally.
     */
    public static void wrongAnswerDialog(Context context, String wrongAnswerMsg)
    {
        View view = View.inflate(context, R.layout.layout_wrong_answer_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);

        TextView tvMessage = view.findViewById(R.id.tvlblMessage);
        Button okButton = view.findViewById(R.id.btnOk);

        tvMessage.setText(wrongAnswerMsg);
        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alert.dismiss();
            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Tells the user a sub-module is already done. Unlike the other instruction popups, it uses
     * layout_instructionsl3 and sets message as plain text, so HTML tags in it appear as typed.
     */
    public static void subModuleAlreadyDoneDialog(Context context, String head, String message, Drawable rlBtnOkBackground, Drawable okButtonBackground, Drawable titleBackBackground, Integer imageId)
    {
        View view = View.inflate(context, R.layout.layout_instructionsl3, null);
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);

        TextView tvHead = view.findViewById(R.id.tvHead);
        tvHead.setText(head);
        TextView tvMessage = view.findViewById(R.id.tvlblMessage);
        tvMessage.setText(message);
        Button okButton = view.findViewById(R.id.btnOk);
        // The string and animation style are taken from com.belberex.R, so changing them in
        // the level-three resources has no effect here.
        okButton.setText(context.getString(com.belberex.R.string.btn_Ok));
        RelativeLayout rlokBtn = view.findViewById(R.id.rlBtnOk);
        rlokBtn.setBackground(rlBtnOkBackground);
        okButton.setBackground(okButtonBackground);

        LinearLayout linearRoot = view.findViewById(R.id.linearRoot);
        LinearLayout llTitleBack = view.findViewById(R.id.llTitleBack);
        ImageView imgMitra = view.findViewById(R.id.imgMitra);

        llTitleBack.setBackground(titleBackBackground);
        GlideImageLoad.WithResourceId(context, imageId, imgMitra, false, DiskCacheStrategy.ALL);

        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alert.dismiss();
            }
        });
        alert.getWindow().getAttributes().windowAnimations = com.belberex.R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }


    /**
     * Instruction popup with a fixed image. Its Drawable parameters come in the order button area,
     * title, button, whereas the other methods put the title background last, so callers must pass
     * them in this order.
     */
    public static void instructionPopup0_1(Context context, String head, String message, Drawable rlBtnOkBackground, Drawable titleBackBackground, Drawable okButtonBackground)
    {
        View view = View.inflate(context, R.layout.l3layout_instructions, null);
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);

        // These two ids come from com.belberex.R, even though the layout inflated here is the
        // level-three one.
        TextView tvHead = view.findViewById(com.belberex.R.id.tvHead);
        LinearLayout llTitleBack = view.findViewById(com.belberex.R.id.llTitleBack);
        llTitleBack.setBackground(titleBackBackground);
        TextView tvMessage = view.findViewById(R.id.tvlblMessage);
        tvHead.setText(head);
        Button okButton = view.findViewById(R.id.btnOk);
        ImageView imgMitra = view.findViewById(R.id.imgMitra);
        okButton.setText(context.getString(R.string.btn_Ok));
        RelativeLayout rlokBtn = view.findViewById(R.id.rlBtnOk);
        rlokBtn.setBackground(rlBtnOkBackground);
        okButton.setBackground(okButtonBackground);
        // The image is always R.drawable.instruction, set directly, since this method has no
        // imageId parameter.
        imgMitra.setImageDrawable(context.getResources().getDrawable(R.drawable.instruction));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
        {
            tvMessage.setText(Html.fromHtml(message));
        }
        else
        {
            tvMessage.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT));
        }
        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alert.dismiss();
            }
        });
        alert.getWindow().getAttributes().windowAnimations = com.belberex.R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }


}
