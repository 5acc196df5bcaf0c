/*
 * Shows the two videos of module 3.10 as tappable cards and opens the video player for the one
 * tapped. In onCreate it inflates the layout and runs init, which fills in the card labels and
 * icons. It then reads a JSON string from the "M3COMPSTATUS" preferences and parses it into
 * mapParent, whose "1" and "2" entries are the links for the first and second card. Each card's
 * listener sends its link, plus the same module code and title strings shown on its label, to
 * VideoPlayer as intent extras.
 */
package com.belberex.leveltwo.activities.module3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberex.R;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.VideoPlayer;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class SubModule3_10UnloackActivity extends BaseActivity implements ActivityInitializer {

    private CardView cvVideo1,cvVideo2;
    private TextView tvVideo,tvVideoA;
    ImageView ivUnlockVideo1, ivUnlockVideo2;

    private HashMap<String, String> mapParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module3_8_unloack);
        // init must follow setContentView because initViews looks up views in this layout, and the
        // click listeners below rely on the cards it assigns.
        init();

        SharedPreferences sharedpreferences = getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE);
        String strUrl = sharedpreferences.getString("module 3.10","");
        Log.e("sjcvkjfsnldnj"," strUrl " +  strUrl);

        // If the stored value is missing or cannot be parsed, mapParent can stay null; a later
        // card tap then throws inside its own try block, so nothing opens.
        try {
            mapParent = new Gson().
                    fromJson(strUrl, new TypeToken<HashMap<String, String>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        cvVideo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SubModule3_10UnloackActivity.this, VideoPlayer.class);
                try {
                    Bundle extras = new Bundle();
                    // Card 1 always reads key "1"; an absent key gives a null link in the extras.
                    extras.putString("link", mapParent.get("1"));
                    extras.putString("sModule", getString(R.string.M3_10));
                    extras.putString("sModuleName", getString(R.string.M3_10T));
                    intent.putExtras(extras);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        cvVideo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SubModule3_10UnloackActivity.this, VideoPlayer.class);
                try {
                    Bundle extras = new Bundle();
                    // Same hand-off as the first card, but with key "2" and the "B" code and title
                    // strings.
                    extras.putString("link", mapParent.get("2"));
                    extras.putString("sModule", getString(R.string.M3_10B));
                    extras.putString("sModuleName", getString(R.string.M3_10TB));
                    intent.putExtras(extras);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        cvVideo1 = findViewById(R.id.cvVideo1);
        cvVideo2 = findViewById(R.id.cvVideo2);
        tvVideo = findViewById(R.id.tvVideo);
        tvVideoA = findViewById(R.id.tvVideoA);
        // Each label joins the module code and title with a space, matching the extras its card
        // sends.
        tvVideo.setText(getString(R.string.M3_10) + " " + getString(R.string.M3_10T));
        tvVideoA.setText(getString(R.string.M3_10B) + " " + getString(R.string.M3_10TB));
        ivUnlockVideo1 = (ImageView) findViewById(R.id.ivUnlockVideo1);
        ivUnlockVideo2 = (ImageView) findViewById(R.id.ivUnlockVideo2);
        ivUnlockVideo1.setImageDrawable(getResources().getDrawable(R.drawable.unlock3_10));
        ivUnlockVideo2.setImageDrawable(getResources().getDrawable(R.drawable.unlock3_10_b));
    }

    @Override
    public void initOther() {

    }

    /**
     * Order matters: initViews needs the toolbar and content already set up, while initOther does
     * nothing here.
     */
    @Override
    public void init() {
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow goes through AlertDialogManager.backPressedL2, and returning true
        // stops default up navigation.
        if (id== android.R.id.home) {
            AlertDialogManager.backPressedL2(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

}
