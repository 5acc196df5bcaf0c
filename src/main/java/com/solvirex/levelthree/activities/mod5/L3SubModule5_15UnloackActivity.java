/*
 * Shows two video cards for submodule 5.15, and opens VideoPlayer with the link for whichever card
 * is tapped. onCreate runs init to bind the toolbar and views. It then parses a JSON object of
 * string pairs, stored under "module 5.15" in the M5COMPSTATUS preferences, into mapParent. Each
 * card's click handler looks up its own key in that map. The system back key is ignored, so the
 * toolbar's home button is the way out.
 */
package com.solvirex.levelthree.activities.mod5;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrevia.common.utilities.AlertDialogManager;
import com.solvirex.R;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.GlideImageLoad;
import com.belberex.common.utilities.VideoPlayer;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class L3SubModule5_15UnloackActivity extends BaseActivity implements ActivityInitializer {

    ImageView ivUnlockVideo1, ivUnlockVideo2;
    private CardView cvVideo1, cvVideo2;
    private TextView tvVideo, tvVideoA;
    private HashMap<String, String> mapParent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Initializing the Activity Object
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module1_1_unloack);

        init();

        // The stored JSON is read once, here. Clicks use this map even if the preference changes
        // while the screen is open.
        String strUrl = getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE).getString("module 5.15", "");
        Log.e("sjcvkjfsnldnj", " strUrl " + strUrl);

        // The anonymous TypeToken subclass keeps the generic type, so Gson builds a HashMap of
        // strings rather than a raw map.
        mapParent = new Gson().fromJson(strUrl, new TypeToken<HashMap<String, String>>() {
        }.getType());

        cvVideo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(L3SubModule5_15UnloackActivity.this, VideoPlayer.class);
                try {

                    //Bundle passes the key and value data
                    Bundle b = new Bundle();
                    // A missing "5.15.1" key puts null in the link extra. An exception such as a
                    // null mapParent is printed, and no player starts.
                    b.putString("link", mapParent.get("5.15.1"));
                    b.putString("sModule", getString(R.string.M5_15));
                    b.putString("sModuleName", getString(R.string.msgMitra));

                    //put the data in intent
                    intent.putExtras(b);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        cvVideo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(L3SubModule5_15UnloackActivity.this, VideoPlayer.class);
                try {

                    //Bundle passes the key and value data
                    Bundle b = new Bundle();
                    // The second card plays the "5.15.2" entry. Its title extra uses the same
                    // strings as the tvVideoA label.
                    b.putString("link", mapParent.get("5.15.2"));
                    b.putString("sModule", getString(R.string.M5_15));
                    b.putString("sModuleName", getString(R.string.M5_5_15TL3));

                    //put the data in intent
                    intent.putExtras(b);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    //Initialize toolbar
    @Override
    public void initToolbar() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setLogo(R.drawable.aviratalogolevelthree);
        mToolbar.setContentInsetStartWithNavigation(0);
        this.setSupportActionBar(mToolbar);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    //Initialize views
    @Override
    public void initViews() {
        cvVideo1 = findViewById(R.id.cvVideo1);
        cvVideo2 = findViewById(R.id.cvVideo2);
        tvVideo = findViewById(R.id.tvVideo);
        tvVideoA = findViewById(R.id.tvVideoA);
        // The card labels are composed from the same strings passed as sModule and sModuleName, so
        // each label matches its player's title.
        tvVideo.setText(getString(R.string.M5_15) + " " + getString(R.string.msgMitra));
        tvVideoA.setText(getString(R.string.M5_15) + " " + getString(R.string.M5_5_15TL3));
        ivUnlockVideo1 = findViewById(R.id.ivUnlockVideo1);
        ivUnlockVideo2 = findViewById(R.id.ivUnlockVideo2);
        // The first thumbnail is a local drawable. The second is loaded from a remote image
        // through GlideImageLoad, which is given the same local drawable.
        ivUnlockVideo1.setImageDrawable(getResources().getDrawable(R.drawable.mitrapart1));
        GlideImageLoad.GlideLoadWithListner(this, "https://assets.example/L3_mr/thumbnails/5.15-video.png", ivUnlockVideo2, false, getResources().getDrawable(R.drawable.mitrapart1));

    }

    @Override
    public boolean checkValidation() {
        return false;
    }


    // Initialize others
    @Override
    public void initOther() {

    }


    // Initialize all the required components
    @Override
    public void init() {
        // initOther is empty here. The toolbar and views are bound before onCreate attaches the
        // click listeners.
        initOther();
        initToolbar();
        initViews();
    }


    // Options item selected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button goes through backPressedL3, because the empty onBackPressed below
        // ignores the system back key.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL3(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Back button pressed
    @Override
    public void onBackPressed() {
    }


}
