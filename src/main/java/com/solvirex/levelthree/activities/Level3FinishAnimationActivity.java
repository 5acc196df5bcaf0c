/*
 * Shows the end-of-level-three celebration card. initViews reads the user's first name and five
 * module percentages from shared preferences, averages the percentages and picks a cup image from
 * the average. onCreate then pulses the cup, streams confetti and wires the save, share and next
 * buttons. Saving and sharing both snapshot the card with createBitmapFromView, which hides the
 * share row, next button and shadow while drawing. A NullPointerException during setup is caught
 * and printed, and the rest of that block is skipped.
 */
package com.solvirex.levelthree.activities;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.solvirex.R;
import com.solvirex.common.utility.AnimatorUtils;
import com.belberex.common.widget.paticlesanimation.KonfettiView;
import com.belberex.common.widget.paticlesanimation.models.Shape;
import com.belberex.common.widget.paticlesanimation.models.Size;
import com.belberex.common.widget.smarttoast.Toasty;

import java.io.File;
import java.io.FileOutputStream;

public class Level3FinishAnimationActivity extends BaseActivity implements ActivityInitializer {

    /**
     * Built in initViews and read later by both share listeners as the shared text.
     */
    String shareMessage;
    private AnimatorUtils animationUtils;

    private View cardViewShadow;

    private KonfettiView konfettiView;

    private TextView tvModuleName, tvUserName, tvCongratulationsMessage;

    private ImageView imageViewStar, imageViewSave, imageWhatsapp, imageFacebookapp, imageViewCup;

    private Button btnNext;

    private RelativeLayout cardViewRoot;

    private LinearLayout linearLayoutShare;

    /**
     * Module percentages are stored in preferences as strings and parsed here in initViews. They
     * are combined only for the average passed to setCup.
     */
    Integer module1 = 0, module2 = 0, module3 = 0, module4 = 0, module5 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_level3_finish_animation);

        try {
            init();
            // animationUtils is non-null here only because init has already run initOther, which
            // creates it.
            animationUtils.startPulseCupAnimation(imageViewCup);

            konfettiView = findViewById(com.belberex.R.id.konfettiView);
            // The confetti emits from a horizontal line at y = -50, just above the top edge. Its x
            // range runs from -50 to the view width plus 1000. getWidth is read in onCreate before
            // layout, when it is typically 0, which gives roughly -50 to 950. Particles take any
            // direction from 0 to 359 degrees and live 10 seconds.
            konfettiView.build()
                    .addColors(Color.YELLOW, Color.GREEN, Color.MAGENTA)
                    .setDirection(0.0, 359.0)
                    .setSpeed(1f, 3f)
                    .setFadeOutEnabled(false)
                    .setTimeToLive(10000L)
                    .addShapes(Shape.RECT, Shape.CIRCLE)
                    .addSizes(new Size(12, 5f))
                    .setPosition(-50f, Float.valueOf(konfettiView.getWidth() + 1000f), -50f, -50f)
                    .streamFor(50, 50000L);

            imageViewSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores a snapshot of the card under the reward-name string resource. A
                    // second save with the same name writes over the earlier file.
                    store(createBitmapFromView(Level3FinishAnimationActivity.this,
                            cardViewRoot, linearLayoutShare, cardViewShadow, btnNext), getString(R.string.levelFinishRewardName) + ".jpg",
                            Level3FinishAnimationActivity.this);
                }
            });

            imageWhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    shareImage(createBitmapFromView(Level3FinishAnimationActivity.this,
                            cardViewRoot, linearLayoutShare, cardViewShadow, btnNext), shareMessage);

                }
            });

            // Runs the same generic shareImage call as the WhatsApp button. The system chooser,
            // not this button, decides the target app.
            imageFacebookapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    shareImage(createBitmapFromView(Level3FinishAnimationActivity.this,
                            cardViewRoot, linearLayoutShare, cardViewShadow, btnNext), shareMessage);

                }
            });

            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = null;
                    try {
                        // Resolves the dashboard by class name at runtime. If the lookup fails,
                        // the exception is only printed and intent stays null.
                        intent = new Intent(Level3FinishAnimationActivity.this, Class.forName("com.solvirex.levelthree.navigation.DashboardLevelThree"));
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    startActivity(intent);
                    finish();
                    // Called right after startActivity and finish so the slide animation replaces
                    // the default transition.
                    overridePendingTransition(com.belberex.R.anim.card_slide_right_in, com.belberex.R.anim.card_slide_right_out);
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
    // Back navigation is disabled on this screen; the user leaves via the next button.
    @Override
    public void onBackPressed() {

    }

    private static void store(Bitmap bm, final String fileName, Context context) {
        // The folder sits at the root of external storage and is created with mkdirs when absent.
        final String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AVIRATA_REWARD";
        File dir = new File(dirPath);
        if (!dir.exists())
            dir.mkdirs();
        File file = new File(dirPath, fileName);
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 is ignored.
            bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();

            Toasty.success(context, "Image Downloaded in your local storage", Toast.LENGTH_SHORT, true).show();

        } catch (Exception e) {
            // Any I/O failure is only logged. The success toast is inside the try, so it appears
            // only after the file is written and closed.
            e.printStackTrace();
        }
    }

    /**
     * Uses v's measured size, so it works only after layout. Hiding, drawing and restoring all
     * happen in one call on the UI thread, so the hidden state is restored before the next frame.
     */
    private Bitmap createBitmapFromView(Context context, View v, LinearLayout linearLayoutShare,
                                        View viewShadow, Button button) {

        linearLayoutShare.setVisibility(View.INVISIBLE);
        button.setVisibility(View.INVISIBLE);
        if (viewShadow != null) {
            viewShadow.setVisibility(View.INVISIBLE);
        }

        // ARGB_8888 uses 4 bytes per pixel; for example, a 1000×800 card needs about 3.2 MB.
        Bitmap screenshot = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        v.draw(c);

        linearLayoutShare.setVisibility(View.VISIBLE);
        button.setVisibility(View.VISIBLE);
        if (viewShadow != null) {
            viewShadow.setVisibility(View.VISIBLE);
        }

        return screenshot;
    }


    private void shareImage(Bitmap icon, String message) {
        ContentResolver cr = getContentResolver();
        // insertImage adds the bitmap to the media store and returns its content URI as a string.
        // That URI becomes the EXTRA_STREAM attachment.
        String path = MediaStore.Images.Media.insertImage(cr, icon, "title", null);
        Uri screenshotUri = Uri.parse(path);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Star App");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        startActivity(Intent.createChooser(intent, "Share using.."));
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {
        try {
            cardViewRoot =  findViewById(R.id.cardViewRoot);
            linearLayoutShare = findViewById(R.id.linearLayoutShare);
            btnNext =  findViewById(R.id.btnNext);

            // A missing name falls back to an empty string, which leaves the name line blank.
            SharedPreferences pref2 = getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
            String firstName = pref2.getString("FIRST_NAME", "");

            cardViewShadow = findViewById(R.id.cardViewShadow);

            tvUserName =  findViewById(R.id.tvUserName);
            tvUserName.setText(firstName);

            imageViewSave =  findViewById(R.id.imageViewSave);
            imageWhatsapp =  findViewById(R.id.imageWhatsapp);
            imageFacebookapp = (ImageView)findViewById(R.id.imageViewfacebook);

            imageViewCup = findViewById(R.id.imageViewCup);

            tvCongratulationsMessage =  findViewById(R.id.tvCongratulationsMessage);


            SharedPreferences percentageSharedPreference = getApplicationContext().getSharedPreferences("MODULEPERCENTAGE", Context.MODE_PRIVATE);

            module1 = Integer.parseInt(percentageSharedPreference.getString("M1Percentage", ""));
            module2 = Integer.parseInt(percentageSharedPreference.getString("M2Percentage", ""));
            module3 = Integer.parseInt(percentageSharedPreference.getString("M3Percentage", ""));
            module4 = Integer.parseInt(percentageSharedPreference.getString("M4Percentage", ""));
            module5 = Integer.parseInt(percentageSharedPreference.getString("M5Percentage", ""));

            // Integer division truncates. For example, 90, 85, 80, 70 and 60 sum to 385, and 385 /
            // 5 = 77, which selects silver.
            Integer mockTestFinalPercentage = ((module1 + module2 + module3 + module4 + module5) / 5);

            // The congratulations text is not set in this code, so it comes from the layout.
            shareMessage = tvUserName.getText().toString() + "\n" + tvCongratulationsMessage.getText().toString();
            Log.e("Share Image Message", "Share " + shareMessage);

            setCup(mockTestFinalPercentage);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initOther() {
        // Created last in init. onCreate starts the cup animation only after init returns.
        animationUtils = new AnimatorUtils(Level3FinishAnimationActivity.this);
    }

    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Above 80 selects gold, 51–80 silver and 10–50 bronze; for example, 80 gives silver and 81
     * gold. From 0 to 9 the cup is hidden. A negative value leaves the layout's own image.
     */
    private void setCup(int percentage) {

        Log.e("Percentage", "Percentage" + percentage);
        if (percentage > 80) {
            imageViewCup.setImageDrawable(getResources().getDrawable(R.drawable.gold_cup));
        } else if (percentage > 50 && percentage <= 80) {
            imageViewCup.setImageDrawable(getResources().getDrawable(R.drawable.silver_cup));
        } else if (percentage >= 10 && percentage <= 50) {
            imageViewCup.setImageDrawable(getResources().getDrawable(R.drawable.bronze_cup));
        } else if (percentage >= 0 && percentage < 10) {
            imageViewCup.setVisibility(View.GONE);
        }

    }

}
