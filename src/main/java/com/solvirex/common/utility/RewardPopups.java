/*
 * Shows a reward popup after a module ends, chosen from a score percentage. setStart turns the
 * score into a gold, silver or bronze star and message, and a score below 10 goes either to a
 * finish activity or to a plainer work-hard dialog. show fills the star layout from the saved
 * first name and module name, runs the star animations, and wires a save icon and share icons that
 * snapshot the dialog into a bitmap. The Next button in both dialogs picks the next screen by
 * comparing the host class name captured in the constructor. Because the context is cast to
 * Activity for finishing and transitions, it must be an Activity.
 */
package com.solvirex.common.utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvirex.R;
import com.belberex.common.widget.smarttoast.Toasty;

import java.io.File;
import java.io.FileOutputStream;

public class RewardPopups {

    /**
     * Navigation code casts this to Activity to finish it and set transitions, so passing a
     * non-Activity context leads to a ClassCastException at those points.
     */
    private Context context;
    /**
     * The three star views are fields rather than locals because each animation-end callback
     * reaches the next star through them. They are assigned only when show runs with a star count
     * of 1.
     */
    private ImageView imageViewFirstStar, imageViewSecondStar, imageViewThirdStar, imageWhatsapp, imageFacebookapp;
    /**
     * setStart writes these in every band and then passes them to show, so they keep the last
     * chosen pair.
     */
    private Drawable starDrawable = null, backgroundDrawable = null;
    private String moduleNamePublic = "";

    private String className = "";

    public RewardPopups(Context context){
        this.context = context;
        // This is the fully qualified class of the host. The Next handlers and the low-score
        // branch compare it with fixed class names to decide where to go.
        className = context.getClass().getName();
        Log.e("Class Name ", "Class Name" + className);
    }

    /**
     * Integer.parseInt throws NumberFormatException for text that is not a whole number, such as
     * "75.5". A null percentage becomes -1, which matches no band in setStart, so nothing is
     * shown.
     */
    public void showDialog(String percentage, int startCount, String moduleName){
        if(percentage != null){
            setStart(Integer.parseInt(percentage), startCount, moduleName);
        }else {
            setStart(-1, startCount, moduleName);
        }

    }

    private void setStart(int percentage, int startCount, String moduleName) {

        // The greeting name comes from the registration preferences. If it was never stored, the
        // dialogs show an empty name.
        SharedPreferences sharedPreferences = context.getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        String firstName = sharedPreferences.getString("FIRST_NAME", "");

        moduleNamePublic = moduleName;


            Log.e("Percentage", "Percentage" + percentage);
            // The bands are: above 80 is gold, 51 to 80 is silver, 10 to 50 is bronze, and 0 to 9
            // is the low-score path. For example, 80 gives silver and 81 gives gold, and a value
            // over 100 still gives gold.
            if (percentage > 80) {

                starDrawable = context.getResources().getDrawable(R.drawable.gold_star_single);
                backgroundDrawable = context.getResources().getDrawable(R.drawable.shine_only_two);

                // The two strings are joined with an HTML line break because show renders the
                // message through Html.fromHtml.
                String message = context.getResources().getString(R.string.l1_reward_gold) + "<br>" + context.getString(R.string.goldStart);

                // All three bands use the same layout and differ only in their drawables and
                // message.
                show(firstName, starDrawable, backgroundDrawable, R.layout.layout_star_popup, startCount, moduleName, message);

            } else if (percentage > 50 && percentage <= 80) {

                backgroundDrawable = context.getResources().getDrawable(R.drawable.shine_silver_two);
                starDrawable = context.getResources().getDrawable(R.drawable.silver_star_single);

                String message = context.getResources().getString(R.string.l1_reward2_new) + "<br>" + context.getString(R.string.silverStart);

                show(firstName, starDrawable, backgroundDrawable, R.layout.layout_star_popup, startCount, moduleName, message);

            } else if (percentage >= 10 && percentage <= 50) {

                backgroundDrawable = context.getResources().getDrawable(R.drawable.shine_bronze_two);
                starDrawable = context.getResources().getDrawable(R.drawable.bronze_star_single);

                String message = context.getResources().getString(R.string.l1_reward_bronze) + "<br>" + context.getString(R.string.bronzeStart);

                show(firstName, starDrawable, backgroundDrawable, R.layout.layout_star_popup, startCount, moduleName, message);

            } else if (percentage >= 0 && percentage < 10) {

                Log.e("In Zero", "In Zero");

                Class<?> clazz = null;
                Intent intent;
                try {
                    // When the host is the dashboard class, a low score skips any popup, opens the
                    // finish activity and finishes the host. Any other host gets the work-hard
                    // dialog.
                    if (className.equals("com.solvirex.levelthree.navigation.DashboardLevelThree")) {
                        // The activity is reached by class name. A ClassNotFoundException is only
                        // printed, so in that case nothing opens and the host stays.
                        clazz = Class.forName("com.solvirex.levelthree.activities.Level3FinishAnimationActivity");
                        intent = new Intent(context, clazz);
                        context.startActivity(intent);
                        ((Activity) context).finish();
                        ((Activity) context).overridePendingTransition(com.belberex.R.anim.card_slide_right_in, com.belberex.R.anim.card_slide_right_out);
                    }else {
                        showWorkHardPopUp(firstName, R.layout.layout_work_hard_popup, moduleName);
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            }


    }

    private void show(String firstName, Drawable starDrawable, Drawable backgroundDrawable, int layout, int startCount, String moduleName, String message) {

        Dialog d = new Dialog(context);
        d.setContentView(layout);
        d.setTitle("Title...");
        // The dialog is not cancelable, so neither back nor an outside tap closes it. Only the
        // Next handler dismisses it.
        d.setCancelable(false);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // The window attributes are copied here but applied only after d.show(), which is when the
        // full-width, full-height size takes effect.
        layoutParams.copyFrom(d.getWindow().getAttributes());

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        final FrameLayout cardViewRoot  = d.findViewById(R.id.cardViewRoot);
        final LinearLayout linearLayoutShare  = d.findViewById(R.id.linearLayoutShare);
        final RelativeLayout setBackground  = d.findViewById(R.id.rlSetBackground);
        ImageView imageViewStar  = d.findViewById(R.id.imageViewStar);
        ImageView imageMitraClap  = d.findViewById(R.id.imageMitraClap);
        ImageView ivCongratulatioons  = d.findViewById(R.id.ivCongratulatioons);
        TextView tvRewardMessage  = d.findViewById(R.id.tvRewardMessage);
        TextView tvRewardMessage2  = d.findViewById(R.id.tvRewardMessage2);

        //Setting Reward Message
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvRewardMessage.setText(Html.fromHtml(message));
        } else {
            tvRewardMessage.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvRewardMessage2.setText(Html.fromHtml(context.getString(R.string.l1_reward2_new2)));
        } else {
            tvRewardMessage2.setText(Html.fromHtml(context.getString(R.string.l1_reward2_new2), Html.FROM_HTML_MODE_LEGACY));
        }

        // The pulse on the clap image starts before the dialog is shown. How it runs is defined in
        // AnimatorUtils.
        AnimatorUtils animatorUtils = new AnimatorUtils(context);
        animatorUtils.startPulseAnimation(imageMitraClap);

        Button btnNext  = d.findViewById(R.id.btnNext);
        View cardViewShadow  = d.findViewById(R.id.cardViewShadow);
        TextView tvModuleName  = d.findViewById(R.id.tvModuleName);
        // The module name is prefixed with a label string here, whereas the work-hard dialog shows
        // the module name alone.
        tvModuleName.setText(context.getString(R.string.moduleName) + " " + moduleName);

        TextView tvUserName  = d.findViewById(R.id.tvUserName);
        tvUserName.setText(firstName);

        // The texts are read back after being set, so the share caption uses the rendered plain
        // text, with HTML tags already removed by fromHtml.
        String strUserName = tvUserName.getText().toString();
        String strModuleName = tvModuleName.getText().toString();
        String strMessage1 = tvRewardMessage.getText().toString();
        String strMessage2 = tvRewardMessage2.getText().toString();

        // The share caption holds the user name, module line, reward message and second message,
        // one per line.
        final String strTotal = new StringBuilder()
                .append(strUserName).append("\n")
                .append(strModuleName).append("\n")
                .append(strMessage1).append("\n")
                .append(strMessage2).toString();



        imageViewStar.setImageDrawable(starDrawable);
        setBackground.setBackground(backgroundDrawable);

        imageWhatsapp = (ImageView) d.findViewById(R.id.imageWhatsapp);
        imageFacebookapp = (ImageView) d.findViewById(R.id.imageViewfacebook);


        ((ImageView) d.findViewById(R.id.imageViewSave)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The snapshot is saved as a PNG named after the module. Saving again for the same
                // module replaces the earlier file, because FileOutputStream truncates by default.
                Bitmap bitmap = createBitmapFromView(context, cardViewRoot, linearLayoutShare, cardViewShadow, btnNext);
                store(bitmap, moduleName + ".png", context);
            }
        });

        imageWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both share icons build a fresh snapshot and the same caption, so they behave
                // identically.
                Bitmap bitmap = createBitmapFromView(context, cardViewRoot, linearLayoutShare, cardViewShadow, btnNext);
                shareImage(bitmap, strTotal);

            }
        });

        imageFacebookapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bitmap = createBitmapFromView(context, cardViewRoot, linearLayoutShare, cardViewShadow, btnNext);
                shareImage(bitmap, strTotal);
            }
        });


        // A count of 1 pops in the row of three stars one by one. Any other count animates only
        // the central star image with a single scale-in.
        if (startCount == 1) {

            imageViewFirstStar = (ImageView) d.findViewById(R.id.imageViewFirstStar);
            imageViewSecondStar = (ImageView) d.findViewById(R.id.imageViewSecondStar);
            imageViewThirdStar = (ImageView) d.findViewById(R.id.imageViewThirdStar);

            imageViewFirstStar.setImageDrawable(starDrawable);
            imageViewSecondStar.setImageDrawable(starDrawable);
            imageViewThirdStar.setImageDrawable(starDrawable);

            imageViewFirstStar.setVisibility(View.INVISIBLE);
            imageViewSecondStar.setVisibility(View.INVISIBLE);
            imageViewThirdStar.setVisibility(View.INVISIBLE);


            // Posts to the current thread's looper and starts the chain at position 0 after 100
            // ms. Each star's end callback then starts the next star.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int currentPosition = 0;
                    showAnimation(imageViewFirstStar, currentPosition);
                }
            }, 100);

        } else {


            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This path uses a 500 ms bounce scale on the central star only, compared with
                    // 100 ms per star in the three-star path.
                    showAnimationForCup(imageViewStar);
                }
            }, 100);

        }

        // From the first named sub-module class, Next opens the finish activity. From the
        // dashboard, it opens the finish activity only for the module-five name and otherwise just
        // closes the dialog. From any other host, it opens the dashboard. Every branch that starts
        // an activity also finishes the host.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Class<?> clazz = null;
                Intent intent;
                try {

                    Log.e("Class Name :", "Class Name :"+className);

                    if (className.equals("com.solvirex.levelthree.activities.mod5.L3SubModule5_24")) {
                        // The dialog is dismissed before the host finishes so its window is not
                        // left attached to a destroyed activity.
                        d.dismiss();
                        clazz = Class.forName("com.solvirex.levelthree.activities.Level3FinishAnimationActivity");
                        intent = new Intent(context, clazz);
                        context.startActivity(intent);
                        ((Activity) context).finish();
                        ((Activity) context).overridePendingTransition(com.belberex.R.anim.card_slide_right_in, com.belberex.R.anim.card_slide_right_out);
                    } else if (className.equals("com.solvirex.levelthree.navigation.DashboardLevelThree")) {

                       if(moduleName.equals(context.getString(R.string.LevelThreeModuleFive))){
                           d.dismiss();
                           clazz = Class.forName("com.solvirex.levelthree.activities.Level3FinishAnimationActivity");
                           intent = new Intent(context, clazz);
                           context.startActivity(intent);
                           ((Activity) context).finish();
                           ((Activity) context).overridePendingTransition(com.belberex.R.anim.card_slide_right_in, com.belberex.R.anim.card_slide_right_out);


                       } else {
                           d.dismiss();
                       }


                    } else {
                        d.dismiss();
                        clazz = Class.forName("com.solvirex.levelthree.navigation.DashboardLevelThree");
                        intent = new Intent(context, clazz);
                        context.startActivity(intent);
                        ((Activity) context).finish();
                        ((Activity) context).overridePendingTransition(com.belberex.R.anim.card_slide_right_in, com.belberex.R.anim.card_slide_right_out);
                    }

                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        // The window animation comes from the DialogTheme style. The transparent background lets
        // the layout's own card shape show through.
        d.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;

        d.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent
        );

        d.show();
        // These attributes are applied after show, once the window has been set up, so the
        // full-screen size sticks.
        d.getWindow().setAttributes(layoutParams);


    }


    private void showAnimationForCup(final ImageView imageView) {

        imageView.setVisibility(View.VISIBLE);

        // Passing true makes the child animations use the set's bounce interpolator instead of
        // their own.
        AnimationSet animationSet = new AnimationSet(true);

        animationSet.setInterpolator(new BounceInterpolator());
        // Fill-after keeps the image at full size when the scale ends, instead of snapping back to
        // zero.
        animationSet.setFillAfter(true);
        animationSet.setFillEnabled(true);


        // This scales from 0 to 1 on both axes. In this constructor the pivot 50,50 is in absolute
        // pixels from the view's top-left corner, not its centre.
        final ScaleAnimation animScale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 50f, 50f);
        animScale.setDuration(500);
        animScale.setFillAfter(true);

        animationSet.addAnimation(animScale);


        imageView.startAnimation(animationSet);

    }

    // Pops the stars in one after another: first, second, then third.
    private void showAnimation(final ImageView imageView, final int position) {

        imageView.setVisibility(View.VISIBLE);

        // Positions 0 to 2 stand for the first, second and third star. A larger position only
        // makes the view visible and starts no animation.
        int total = 2;

        if (position <= total) {

            AnimationSet animationSet = new AnimationSet(true);

            animationSet.setInterpolator(new BounceInterpolator());
            animationSet.setFillAfter(true);
            animationSet.setFillEnabled(true);


            final ScaleAnimation animScale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 50f, 50f);
            // Each star takes 100 ms, so all three finish about 300 ms after the chain starts.
            animScale.setDuration(100);
            animScale.setFillAfter(true);

            animationSet.addAnimation(animScale);
            animScale.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // For example, position 0 ends and starts the second star with 1, which in
                    // turn starts the third with 2. Position 2 has no branch, so the chain stops
                    // there.
                    imageView.getAnimation().cancel();
                    if (position == 0) {
                        int nextposition = position;
                        ++nextposition;
                        showAnimation(imageViewSecondStar, nextposition);
                    } else if (position == 1) {
                        int nextposition = position;
                        ++nextposition;
                        showAnimation(imageViewThirdStar, nextposition);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            imageView.startAnimation(animationSet);

        }
    }

    private void shareImage(Bitmap bitmap, String shareMessage) {

        // Inserting into MediaStore returns a content URI string, or null on failure. A null
        // result ends the share silently.
        String pathofBmp =
                MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "title", null);
        if (pathofBmp == null) {
            return;
        }
        Uri uri = Uri.parse(pathofBmp);
        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
        whatsappIntent.setType("image/*");
        whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, "Star App");
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);

        whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);

        // The chooser lists every app that accepts an image send, so the user picks the target.
        context.startActivity(Intent.createChooser(whatsappIntent, "Share using.."));

    }

    private Bitmap createBitmapFromView(Context context, View capture, LinearLayout share, View cardViewShadow, Button btnSkip) {

        // The share row and the Next button are hidden so the capture leaves them out, then made
        // visible again once the bitmap is copied.
        share.setVisibility(View.INVISIBLE);
        btnSkip.setVisibility(View.INVISIBLE);

        // Captures the whole window's root view, not just the card. Bitmap.createBitmap copies the
        // drawing cache, so turning the cache off afterwards keeps the returned bitmap valid.
        View view = capture.getRootView();

        view.setDrawingCacheEnabled(true);

        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        share.setVisibility(View.VISIBLE);
        btnSkip.setVisibility(View.VISIBLE);

        return bitmap;
    }

    private static void store(Bitmap Image, String name, Context context) {


        // The image goes to a fixed folder at the root of external storage, which is created on
        // first use. Any failure while writing is only printed, and no toast appears.
        String extStorageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AVIRATA_REWARD";

        File dir = new File(extStorageDirectory);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File imageFile = new File(dir, name);


        try {
            final FileOutputStream fos = new FileOutputStream(imageFile);
            // PNG is lossless, so the encoder ignores the quality value of 100.
            Image.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            Toasty.success(context, "Image Downloaded in your local storage", Toast.LENGTH_SHORT, true).show();

        } catch (final Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * This is the low-score dialog. It uses the same setup and Next navigation rules as show, but
     * fills only the name and the bare module name. It has no stars, no share or save handlers,
     * and no full-screen size.
     */
    private void showWorkHardPopUp(String firstName, int layout, String moduleName) {

        Log.e("In Work Hard Popup", "In Work Hard ");

        final Dialog d = new Dialog(context);
        d.setContentView(layout);
        d.setTitle("Title...");
        d.setCancelable(false);

        final CardView cardViewRoot  = d.findViewById(R.id.cardViewRoot);
        final LinearLayout linearLayoutShare  = d.findViewById(R.id.linearLayoutShare);
        ImageView imageViewStar  = d.findViewById(R.id.imageViewStar);
        Button btnNext  = d.findViewById(R.id.btnNext);
        View cardViewShadow  = d.findViewById(R.id.cardViewShadow);
        TextView tvModuleName  = d.findViewById(R.id.tvModuleName);
        tvModuleName.setText(moduleName);

        TextView tvUserName  = d.findViewById(R.id.tvUserName);
        tvUserName.setText(firstName);






        // The branches match the Next handler in show, so navigation changes have to be made in
        // both places.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Class<?> clazz = null;
                Intent intent;
                try {
                    if (className.equals("com.solvirex.levelthree.activities.mod5.L3SubModule5_24")) {
                        d.dismiss();
                        clazz = Class.forName("com.solvirex.levelthree.activities.Level3FinishAnimationActivity");
                        intent = new Intent(context, clazz);
                        context.startActivity(intent);
                        ((Activity) context).finish();
                        ((Activity) context).overridePendingTransition(com.belberex.R.anim.card_slide_right_in, com.belberex.R.anim.card_slide_right_out);
                    } else if (className.equals("com.solvirex.levelthree.navigation.DashboardLevelThree")) {

                        if(moduleName.equals(context.getString(R.string.LevelThreeModuleFive))){
                            d.dismiss();
                            clazz = Class.forName("com.solvirex.levelthree.activities.Level3FinishAnimationActivity");
                            intent = new Intent(context, clazz);
                            context.startActivity(intent);
                            ((Activity) context).finish();
                            ((Activity) context).overridePendingTransition(com.belberex.R.anim.card_slide_right_in, com.belberex.R.anim.card_slide_right_out);


                        } else {
                            d.dismiss();
                        }


                    } else {
                        d.dismiss();
                        clazz = Class.forName("com.solvirex.levelthree.navigation.DashboardLevelThree");
                        intent = new Intent(context, clazz);
                        context.startActivity(intent);
                        ((Activity) context).finish();
                        ((Activity) context).overridePendingTransition(com.belberex.R.anim.card_slide_right_in, com.belberex.R.anim.card_slide_right_out);
                    }

                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        d.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;

        d.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent
        );

        d.show();

    }


}
