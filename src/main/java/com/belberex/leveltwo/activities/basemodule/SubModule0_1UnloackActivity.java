/*
 * Shows two video cards whose links are read from the M0COMPSTATUS preferences under the keys
 * "module 0.1" and "module 0.2" when the screen is created. init assigns the cards and sets their
 * titles and images. Clicking a card opens VideoPlayer with that card's link, a blank sModule
 * value and a display title matching the card's label.
 */
package com.belberex.leveltwo.activities.basemodule;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belberex.R;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.VideoPlayer;
import com.belberex.leveltwo.interfaces.ActivityInitializer;

public class SubModule0_1UnloackActivity extends AppCompatActivity implements ActivityInitializer {

    private TextView tvVideo, tvVideoA;

    private CardView cvVideo1, cvVideo2;
    ImageView ivUnlockVideo1, ivUnlockVideo2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module3_8_unloack);
        init();
        // Both links are read once here and captured as finals, so values saved while the screen
        // is open are not picked up; a missing key passes the default value on to the player.
        SharedPreferences M0COMPSTATUS = getSharedPreferences("M0COMPSTATUS",Context.MODE_PRIVATE);
        final String parent1 = M0COMPSTATUS.getString("module 0.1", "");
        final String parent2 = M0COMPSTATUS.getString("module 0.2", "");
        Log.e("Urls : ",parent1 +" : "+parent2);
        cvVideo1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The bundle and the activity start sit inside the try, so any exception thrown
                // while starting the player is only logged and the screen stays open.
                Intent intent = new Intent(SubModule0_1UnloackActivity.this, VideoPlayer.class);
                try {
                Bundle bundle = new Bundle();
                bundle.putString("link", parent1);
                // sModule is sent as a single space for both cards, and only the link and title
                // differ between them.
                bundle.putString("sModule", " ");
                bundle.putString("sModuleName", getString(R.string.M0_1_1T));
                intent.putExtras(bundle);
                startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cvVideo2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(SubModule0_1UnloackActivity.this, VideoPlayer.class);
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("link", parent2);
                    bundle.putString("sModule", " ");
                    bundle.putString("sModuleName", getString(R.string.msgMitra));
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void init() {
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public void initToolbar() {
        Toolbar toolbarLeft = findViewById(R.id.toolbar);
        toolbarLeft.setLogo(R.drawable.aviratalogolt);
        toolbarLeft.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbarLeft);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    /**
     * Must run before the listeners in onCreate because it assigns both cards; the card labels
     * reuse the same strings that are passed as player titles.
     */
    public void initViews() {
        cvVideo1 = findViewById(R.id.cvVideo1);
        cvVideo2 = findViewById(R.id.cvVideo2);
        tvVideo = findViewById(R.id.tvVideo);
        tvVideoA = findViewById(R.id.tvVideoA);
        tvVideo.setText(getString(R.string.M0_1_1T));
        tvVideoA.setText(getString(R.string.msgMitra));
        ivUnlockVideo1 = findViewById(R.id.ivUnlockVideo1);
        ivUnlockVideo2 = findViewById(R.id.ivUnlockVideo2);
        ivUnlockVideo1.setImageDrawable(getResources().getDrawable(R.drawable.mitrapart2));
        ivUnlockVideo2.setImageDrawable(getResources().getDrawable(R.drawable.mitrapart1));

    }

    @Override
    public void initOther() {

    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * The toolbar home arrow is routed to the shared level-two back handling, and the event is
     * consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            AlertDialogManager.backPressedL2(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Loads url into the given view with a cross-fade and a thumbnail at 10% size, skipping both
     * Glide's disk cache and memory cache, so each call fetches the image again.
     */
    public void loadImageThumbnail(Context context, String url, ImageView ivUserPhoto) {
        Glide.with(context).load(url).crossFade().thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().fitCenter().skipMemoryCache(true).into(ivUserPhoto);
    }
}
