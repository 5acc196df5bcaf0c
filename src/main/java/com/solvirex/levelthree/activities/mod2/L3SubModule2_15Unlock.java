/*
 * Shows the unlocked sub-module 2.15 screen as six tiles: one zoomable image, four video
 * thumbnails and one PDF tile. onCreate reads a JSON string saved under "module 2.15" in the
 * "M2COMPSTATUS" preferences and parses it into mapParent, which maps item numbers "1" to "6" to
 * content URLs. Each clickable tile first copies its URL into its own "module 2.15.N" key in the
 * same preferences. Video tiles then open VideoPlayer with that URL and titles, while the PDF tile
 * opens L3SubModule2_15_4. init() has to run before the click listeners are attached, because it
 * assigns every view field those listeners use.
 */
package com.solvirex.levelthree.activities.mod2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrevia.common.utilities.AlertDialogManager;
import com.solvirex.R;
import com.belberex.common.utilities.GlideImageLoad;
import com.belberex.common.utilities.VideoPlayer;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jsibbold.zoomage.ZoomageView;

import java.util.HashMap;

/**
 * Activity with no server calls of its own; all content comes from the stored URL map and from
 * fixed thumbnail URLs.
 */
public class L3SubModule2_15Unlock extends AppCompatActivity implements ActivityInitializer {

    /**
     * Zoomable view for item 1; it gets only a fixed image and no click listener.
     */
    private ZoomageView ivImage1;
    private ImageView ivVideo2, ivVideo3, ivPdf4, ivVideo5, ivVideo6;
    private TextView tvImageA, tvVideoB, tvVideoC, tvPdfD, tvVideoE, tvVideoF, tvTitle;
    /**
     * Keys are the item numbers as strings ("2", "3", ...), values are URLs; filled once in
     * onCreate and read by every click listener.
     */
    private HashMap<String, String> mapParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_module2_15_unlock);
        // Binds the toolbar and views; the listeners below would hit null fields without it.
        init();

        // Same preference file the per-item keys are written back to, so the whole 2.15 state
        // lives in "M2COMPSTATUS".
        SharedPreferences preferences = getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE);
        String response = preferences.getString("module 2.15", "");
        // The anonymous TypeToken subclass keeps the HashMap<String, String> generic type at
        // runtime, which a plain HashMap.class would lose.
        mapParent = new Gson().fromJson(response, new TypeToken<HashMap<String, String>>() {
        }.getType());
        // Only item 1's entry is logged; no tile uses it.
        Log.e("urlll", mapParent.get("1"));

        // Video 2: the URL is saved under "module 2.15.2" before launching, so it stays stored
        // even if the player fails to start.
        ivVideo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SharedPreferences pref = getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE);
                    SharedPreferences.Editor edt = pref.edit();
                    edt.putString("module 2.15.2", mapParent.get("2"));
                    // apply() writes asynchronously, so the launch below does not wait for the
                    // disk write.
                    edt.apply();

                    // VideoPlayer reads "link" as the stream URL and the two string resources as
                    // module index and item title.
                    Intent videoPlayer = new Intent(L3SubModule2_15Unlock.this, VideoPlayer.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("link", mapParent.get("2"));
                    bundle.putString("sModule", L3SubModule2_15Unlock.this.getString(R.string.M2_2_15));
                    bundle.putString("sModuleName", L3SubModule2_15Unlock.this.getString(R.string.M2_2_15_2TL3));
                    videoPlayer.putExtras(bundle);
                    startActivity(videoPlayer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Same pattern as video 2, using entry "3" and the 2.15.3 title.
        ivVideo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SharedPreferences pref = getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE);
                    SharedPreferences.Editor edt = pref.edit();
                    edt.putString("module 2.15.3", mapParent.get("3"));
                    edt.apply();

                    Intent videoPlayer = new Intent(L3SubModule2_15Unlock.this, VideoPlayer.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("link", mapParent.get("3"));
                    bundle.putString("sModule", L3SubModule2_15Unlock.this.getString(R.string.M2_2_15));
                    bundle.putString("sModuleName", L3SubModule2_15Unlock.this.getString(R.string.M2_2_15_3TL3));
                    videoPlayer.putExtras(bundle);
                    startActivity(videoPlayer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The PDF tile opens L3SubModule2_15_4 instead of the player; the Intent is built outside
        // the try, so only the prefs write and launch are guarded.
        ivPdf4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent navigate = new Intent(L3SubModule2_15Unlock.this, L3SubModule2_15_4.class);
                try {
                    SharedPreferences pref = getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE);
                    SharedPreferences.Editor edt = pref.edit();
                    edt.putString("module 2.15.4", mapParent.get("4"));
                    edt.apply();

                    // "UNLOCK"="DOWNLOAD" and "SubModule"="UNLOCK" mark the launch as coming from
                    // this unlocked screen; the URL travels under the same key it is stored under.
                    navigate.putExtra("UNLOCK", "DOWNLOAD");
                    navigate.putExtra("module 2.15.4", mapParent.get("4"));
                    navigate.putExtra("SubModule", "UNLOCK");
                    startActivity(navigate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Same pattern as video 2, using entry "5" and the 2.15.5 title.
        ivVideo5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SharedPreferences pref = getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE);
                    SharedPreferences.Editor edt = pref.edit();
                    edt.putString("module 2.15.5", mapParent.get("5"));
                    edt.apply();

                    Intent videoPlayer = new Intent(L3SubModule2_15Unlock.this, VideoPlayer.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("link", mapParent.get("5"));
                    bundle.putString("sModule", L3SubModule2_15Unlock.this.getString(R.string.M2_2_15));
                    bundle.putString("sModuleName", L3SubModule2_15Unlock.this.getString(R.string.M2_2_15_5TL3));
                    videoPlayer.putExtras(bundle);
                    startActivity(videoPlayer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Same pattern as video 2, using entry "6" and the 2.15.6 title.
        ivVideo6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SharedPreferences pref = getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE);
                    SharedPreferences.Editor edt = pref.edit();
                    edt.putString("module 2.15.6", mapParent.get("6"));
                    edt.apply();

                    Intent videoPlayer = new Intent(L3SubModule2_15Unlock.this, VideoPlayer.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("link", mapParent.get("6"));
                    bundle.putString("sModule", L3SubModule2_15Unlock.this.getString(R.string.M2_2_15));
                    bundle.putString("sModuleName", L3SubModule2_15Unlock.this.getString(R.string.M2_2_15_6TL3));
                    videoPlayer.putExtras(bundle);
                    startActivity(videoPlayer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Hides the action bar title so only the logo shows, and enables the Up arrow that
     * onOptionsItemSelected handles.
     */
    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Required by ActivityInitializer; this screen has nothing extra to set up.
     */
    @Override
    public void initOther() {

    }

    /**
     * Binds all tiles and labels, then loads thumbnails; the PDF tile gets no image here and keeps
     * whatever the layout defines.
     */
    @Override
    public void initViews() {

        ivImage1 = findViewById(R.id.ivImage1);
        ivVideo2 = findViewById(R.id.ivVideo2);
        ivVideo3 = findViewById(R.id.ivVideo3);
        ivPdf4 = findViewById(R.id.ivPdf4);
        ivVideo5 = findViewById(R.id.ivVideo5);
        ivVideo6 = findViewById(R.id.ivVideo6);

        tvImageA = findViewById(R.id.tvImageA);
        tvVideoB = findViewById(R.id.tvVideoB);
        tvVideoC = findViewById(R.id.tvVideoC);
        tvPdfD = findViewById(R.id.tvPdfD);
        tvVideoE = findViewById(R.id.tvVideoE);
        tvVideoF = findViewById(R.id.tvVideoF);
        tvTitle = findViewById(R.id.tvTitle);

        // Item 1's image comes from a fixed URL, with the video drawable as the placeholder passed
        // to the loader.
        GlideImageLoad.GlideLoadWithListner(this, "https://media.example/L3_mr/Module+2/2.15/%E0%A4%B5%E0%A4%BF%E0%A4%A6%E0%A5%8D%E0%A4%AF%E0%A4%BE%E0%A4%B0%E0%A5%8D%E0%A4%A5%E0%A5%8D%E0%A4%AF%E0%A4%BE%E0%A4%82%E0%A4%A8%E0%A4%BE+%E0%A4%B6%E0%A4%BF%E0%A4%95%E0%A4%A3%E0%A5%8D%E0%A4%AF%E0%A4%BE%E0%A4%A4+%E0%A4%B0%E0%A4%B8+%E0%A4%A8%E0%A4%BE%E0%A4%B9%E0%A5%80.png", ivImage1, false, getResources().getDrawable(R.drawable.video));
        GlideImageLoad.GlideLoadWithListner(this, "https://media.example/L3_mr/thumbnails/2.15.2-video.png", ivVideo2, false, getResources().getDrawable(R.drawable.video));
        GlideImageLoad.GlideLoadWithListner(this, "https://media.example/L3_mr/thumbnails/2.15.3-video.png", ivVideo3, false, getResources().getDrawable(R.drawable.video));
        GlideImageLoad.GlideLoadWithListner(this, "https://media.example/L3_mr/thumbnails/2.15.5-video.png", ivVideo5, false, getResources().getDrawable(R.drawable.video));
        // Video 6 shows a bundled drawable instead of a downloaded thumbnail.
        ivVideo6.setImageDrawable(getResources().getDrawable(R.drawable.mitrapart1));


        // Header text is the module index string, a space, then the module title string.
        tvTitle.setText(getString(R.string.M2_2_15) + " " + getString(R.string.M2_2_15TL3));
        tvImageA.setText(getString(R.string.M2_2_15_1TL3Title));
        tvVideoB.setText(getString(R.string.M2_2_15_2TL3Title));
        tvVideoC.setText(getString(R.string.M2_2_15_3TL3Title));
        tvPdfD.setText(getString(R.string.M2_2_15_4TL3Title));
        tvVideoE.setText(getString(R.string.M2_2_15_5TL3Title));
        tvVideoF.setText(getString(R.string.M2_2_15_6TL3Title));
    }

    /**
     * Toolbar is configured before the views are bound; initOther is a no-op, so only that order
     * matters.
     */
    @Override
    public void init() {
        initOther();
        initToolbar();
        initViews();
    }

    /**
     * The toolbar Up arrow goes through AlertDialogManager.backPressedL3 and is consumed by
     * returning true; other items fall through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            AlertDialogManager.backPressedL3(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Always reports false; this screen has no input to validate.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }
}
