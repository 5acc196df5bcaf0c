/*
 * Lists the two videos of module 1.1 once they are unlocked and opens the one tapped in a separate
 * video player. The links come from a JSON map saved under "module 1.1" in the M1COMPSTATUS
 * preferences, keyed "1" and "2", and are parsed once in onCreate. Each card sends its link and
 * titles to VideoPlayer in a bundle. The window is marked secure, so its content is kept out of
 * screenshots and non-secure displays.
 */
package com.belberex.leveltwo.activities.module1;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberex.R;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.VideoPlayer;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class SubModule1_1UnloackActivity extends AppCompatActivity implements ActivityInitializer {

    private CardView cvVideo1, cvVideo2;
    private TextView tvVideo, tvVideoA;
    /**
     * Maps "1" and "2" to video links; Gson gives null when nothing is stored, and a tap then
     * throws inside the try, so only the stack trace is printed and no player opens.
     */
    private HashMap<String, String> mapParent;
    ImageView ivUnlockVideo1, ivUnlockVideo2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_sub_module3_8_unloack);
        // Runs before the map is read and the listeners are set, so both cards already exist.
        init();
        SharedPreferences sharedPrefVideoPathLink = getSharedPreferences("M1COMPSTATUS", MODE_PRIVATE);
        String strUrl = sharedPrefVideoPathLink.getString("module 1.1", "");
        Log.e("sjcvkjfsnldnj"," strUrl "+strUrl);
        Gson gsonHashMap = new Gson();
        Type entityListTypeHashMap = new TypeToken<HashMap<String, String>>() {
        }.getType();
        // With a stored {"1":"a","2":"b"}, the first card opens "a" and the second opens "b".
        mapParent = gsonHashMap.fromJson(strUrl, entityListTypeHashMap);

        cvVideo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentOne = new Intent(SubModule1_1UnloackActivity.this, VideoPlayer.class);
                try {
                    Bundle bData = new Bundle();
                    // The first card's name is msgMitra and the second's is M1_1_1T, the same
                    // titles initViews puts on the card labels.
                    bData.putString("link", mapParent.get("1"));
                    bData.putString("sModule", getString(R.string.M1_1_1));
                    bData.putString("sModuleName", getString(R.string.msgMitra));
                    intentOne.putExtras(bData);
                    startActivity(intentOne);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        cvVideo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentOne = new Intent(SubModule1_1UnloackActivity.this, VideoPlayer.class);
                try {
                    Bundle bData = new Bundle();
                    bData.putString("link", mapParent.get("2"));
                    bData.putString("sModule", getString(R.string.M1_1_1));
                    bData.putString("sModuleName", getString(R.string.M1_1_1T));
                    intentOne.putExtras(bData);
                    startActivity(intentOne);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        final Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setLogo(R.drawable.aviratalogolt);
        mToolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up arrow arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        cvVideo1 = (CardView) findViewById(R.id.cvVideo1);
        cvVideo2 = (CardView) findViewById(R.id.cvVideo2);
        tvVideo = (TextView) findViewById(R.id.tvVideo);
        tvVideoA = (TextView) findViewById(R.id.tvVideoA);
        tvVideo.setText(getString(R.string.M1_1_1) + " " + getString(R.string.msgMitra));
        tvVideoA.setText(getString(R.string.M1_1_1) + " " + getString(R.string.M1_1_1T));

        ivUnlockVideo1 = (ImageView) findViewById(R.id.ivUnlockVideo1);
        ivUnlockVideo2 = (ImageView) findViewById(R.id.ivUnlockVideo2);
        Drawable thumb_d = getResources().getDrawable(R.drawable.mitrapart1);
        ivUnlockVideo1.setImageDrawable(thumb_d);

        Drawable thumb_c = getResources().getDrawable(R.drawable.unlockmodule1_1);
        ivUnlockVideo2.setImageDrawable(thumb_c);
    }

    @Override
    public void initOther() {

    }

    @Override
    public void init() {
        // initOther does nothing, and the toolbar only needs the layout, so the views are looked
        // up last, still before onCreate uses them.
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The up arrow goes through the same back-press dialog helper as the video screen and
            // consumes the event.
            AlertDialogManager.backPressedL2(SubModule1_1UnloackActivity.this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean checkValidation() {
        return false;
    }
}
