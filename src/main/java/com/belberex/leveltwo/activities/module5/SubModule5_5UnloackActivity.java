/*
 * Shows two video cards for sub-module 5.5, and each card opens the shared VideoPlayer with a link
 * taken from a cached map. onCreate first runs init, which sets up the toolbar and then the views,
 * card titles and thumbnails. It then parses the "module 5.5" entry of the M5COMPSTATUS
 * preferences as a JSON object that maps string keys to URL strings. The card listeners read keys
 * "1" and "2" from that map when tapped. The toolbar's up button passes control to
 * AlertDialogManager.backPressedL2.
 */
package com.belberex.leveltwo.activities.module5;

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

import com.belberex.R;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.VideoPlayer;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class SubModule5_5UnloackActivity extends AppCompatActivity implements ActivityInitializer {

    private CardView cvVideo1, cvVideo2;
    private TextView tvVideo, tvVideoA;
    ImageView ivUnlockVideo1, ivUnlockVideo2;
    /**
     * Holds the map parsed in onCreate. Gson returns null for an empty string, so this is null
     * when nothing is stored under "module 5.5".
     */
    private HashMap<String, String> mapParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before init, because init looks up the views with
        // findViewById.
        setContentView(R.layout.activity_sub_module3_8_unloack);
        init();

        SharedPreferences sharedPreferences = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
        String strUrl = sharedPreferences.getString("module 5.5", "");
        Log.e("sjcvkjfsnldnj", " strUrl " + strUrl);
        // The anonymous TypeToken subclass keeps the generic type HashMap<String, String>, so Gson
        // builds a map of strings and not a raw type.
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        mapParent = new Gson().fromJson(strUrl, type);

        cvVideo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SubModule5_5UnloackActivity.this, VideoPlayer.class);
                try {
                    Bundle bundle = new Bundle();
                    // Key "1" holds the first video's URL. If mapParent is null, the
                    // NullPointerException lands in the catch below, so the tap only prints a
                    // stack trace and opens nothing.
                    bundle.putString("link", mapParent.get("1"));
                    bundle.putString("sModule", getString(R.string.M5_5));
                    // sModule and sModuleName carry the same two strings that initViews joins for
                    // this card's title, so the player can label the video to match.
                    bundle.putString("sModuleName", getString(R.string.msgMitra));
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        cvVideo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SubModule5_5UnloackActivity.this, VideoPlayer.class);
                try {
                    Bundle bundle = new Bundle();
                    // Key "2" holds the second video's URL; the rest of the bundle matches the
                    // first card except that the title is M5_5T.
                    bundle.putString("link", mapParent.get("2"));
                    bundle.putString("sModule", getString(R.string.M5_5));
                    bundle.putString("sModuleName", getString(R.string.M5_5T));
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void initOther() {

    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        // setSupportActionBar must come first; otherwise getSupportActionBar on the next lines
        // returns null.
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

        // Each title is the module label plus a space plus the video name, for example the M5_5
        // string followed by the msgMitra string for the first card.
        tvVideo.setText(getString(R.string.M5_5) + " " + getString(R.string.msgMitra));
        tvVideoA.setText(getString(R.string.M5_5) + " " + getString(R.string.M5_5T));

        ivUnlockVideo1 = findViewById(R.id.ivUnlockVideo1);
        ivUnlockVideo2 = findViewById(R.id.ivUnlockVideo2);
        ivUnlockVideo1.setImageDrawable(getResources().getDrawable(R.drawable.mitrapart1));
        ivUnlockVideo2.setImageDrawable(getResources().getDrawable(R.drawable.unlock5_5));

    }

    @Override
    public void init() {
        // initOther is empty here; the toolbar and the views are the only setup that does any
        // work.
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow turned on by setDisplayHomeAsUpEnabled(true);
        // returning true marks the event as handled.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL2(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
