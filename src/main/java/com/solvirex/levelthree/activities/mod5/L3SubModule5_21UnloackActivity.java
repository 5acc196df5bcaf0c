/*
 * Shows the unlock screen for module 5.21, a toolbar and two cards that each open a PDF viewer for
 * one sub-module. onCreate reads a JSON object saved under "module 5.21" in the M5COMPSTATUS
 * preferences and parses it into mapParent, keyed by sub-module number. A card click copies that
 * sub-module's value into the same preferences under its own key, then starts the viewer with
 * extras that put it in unlock mode. init must run before the listeners are set, because it binds
 * the two cards.
 */
package com.solvirex.levelthree.activities.mod5;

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

import com.welrevia.common.utilities.AlertDialogManager;
import com.solvirex.R;
import com.belberex.common.BaseActivity;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class L3SubModule5_21UnloackActivity extends BaseActivity implements ActivityInitializer {

    private CardView cvPdf1, cvVideo2;
    private TextView tvTitle, tvVideo, tvVideoA;
    /**
     * Sub-module number, such as "5.21.1", mapped to the value stored for it. It is null if
     * nothing was saved under "module 5.21".
     */
    private HashMap<String, String> mapParent;
    ImageView ivPdf1, ivPdf2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sub_module1_1_unloack);

        init();

        SharedPreferences preferences1 = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
        // Defaults to an empty string when the key was never written.
        String strUrl = preferences1.getString("module 5.21", "");

        Log.e("sjcvkjfsnldnj", " strUrl " + strUrl);
        // The TypeToken keeps the full generic type, which erasure would otherwise lose, so Gson
        // builds a HashMap<String, String> rather than a raw map.
        java.lang.reflect.Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        Gson gson = new Gson();
        mapParent = gson.fromJson(strUrl, type);

        cvPdf1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(L3SubModule5_21UnloackActivity.this, L3SubModule5_21_1.class);
                try {
                    SharedPreferences preferences = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();

                    // L3SubModule5_21_1 reads this exact preference key in its unlock branch as
                    // the URL to download, so it must be written before the activity starts.
                    editor.putString("module 5.21.1", mapParent.get("5.21.1"));
                    editor.apply();
                    intent.putExtra("module 5.21.1", mapParent.get("5.21.1"));
                    // The value "DOWNLOAD" makes the viewer show its download menu item.
                    intent.putExtra("UNLOCK", "DOWNLOAD");
                    // "UNLOCK" is the value the viewer compares its sub-module id against to
                    // choose unlock mode.
                    intent.putExtra("SubModule", "UNLOCK");
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        cvVideo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the first card, for key "5.21.3". No card on this screen opens
                // 5.21.2.
                Intent intent = new Intent(L3SubModule5_21UnloackActivity.this, L3SubModule5_21_3.class);
                try {
                    SharedPreferences preferences = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();

                    editor.putString("module 5.21.3", mapParent.get("5.21.3"));
                    editor.apply();
                    intent.putExtra("module 5.21.3", mapParent.get("5.21.3"));
                    intent.putExtra("UNLOCK", "DOWNLOAD");
                    intent.putExtra("SubModule", "UNLOCK");
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        // The first card is bound to the view id cvVideo1 from the shared layout, even though it
        // opens a PDF.
        cvPdf1 = findViewById(R.id.cvVideo1);
        cvVideo2 = findViewById(R.id.cvVideo2);
        tvTitle = findViewById(R.id.tvTitle);
        tvVideo = findViewById(R.id.tvVideo);
        tvVideoA = findViewById(R.id.tvVideoA);

        tvVideo.setText(getString(R.string.pdf));
        // Card labels and the screen title all use the same module number plus the title string.
        tvVideo.setText(getString(R.string.M5_21) + " " + getString(R.string.M5_5_21TL3));
        tvVideoA.setText(getString(R.string.M5_21) + " " + getString(R.string.M5_5_21TL3));
        tvTitle.setText(getString(R.string.M5_21) + " " + getString(R.string.M5_5_21TL3));

        ivPdf1 = findViewById(R.id.ivUnlockVideo1);
        ivPdf2 = findViewById(R.id.ivUnlockVideo2);

        ivPdf1.setImageDrawable(getResources().getDrawable(R.drawable.pdf));
        ivPdf2.setImageDrawable(getResources().getDrawable(R.drawable.pdf));
    }

    @Override
    public void initOther() {
    }

    @Override
    public void init() {
        // initOther is empty here. The toolbar is set up before the views are bound.
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // handle arrow click here
        if (id == android.R.id.home) {
            // The toolbar arrow is the way back from this screen, because onBackPressed is
            // overridden to do nothing.
            AlertDialogManager.backPressedL3(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * The override does not call super, so the hardware back key has no effect on this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
