/*
 * Shows the six resources of sub-module 3.16 in review form: one inline image, four videos and one
 * document, whose addresses come from a JSON map cached in the "M3COMPSTATUS" preferences under
 * "module 3.16". onCreate inflates the layout, runs init() to bind the toolbar, views and
 * captions, then parses the map and wires one tap listener per remaining tile. Each tap first
 * copies that tile's address into the same preferences under "module 3.16.N" and then opens either
 * the video player or the document screen with it. The map field is shared by every listener and
 * must be filled before any tap arrives.
 */
package com.solvirex.levelthree.activities.mod3;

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
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.GlideImageLoad;
import com.belberex.common.utilities.VideoPlayer;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jsibbold.zoomage.ZoomageView;

import java.util.HashMap;

public class L3SubModule3_16Unlock extends AppCompatActivity implements ActivityInitializer {

    /**
     * Zoomable view that shows entry "1" of the map, the only resource displayed inline rather
     * than opened on tap.
     */
    private ZoomageView ivImage1;
    private ImageView ivVideo2, ivVideo3, ivPdf4, ivVideo5, ivVideo6;
    private TextView tvImageA, tvVideoB, tvVideoC, tvPdfD, tvVideoE, tvVideoF, tvTitle;
    /**
     * Maps entry numbers "1" to "6" to resource addresses; it is parsed once in onCreate and read
     * by every tile listener.
     */
    private HashMap<String, String> mapParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_module2_15_unlock);

        // init() has to run before the map is used, because the image load and the listeners below
        // rely on the views it binds.
        init();

        SharedPreferences sp = getSharedPreferences("M3COMPSTATUS", MODE_PRIVATE);
        // Expects an earlier screen to have stored a JSON object of string entries under this key;
        // Gson returns no map for the empty default string, and every line below assumes the map
        // exists.
        String json = sp.getString("module 3.16", "");
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds a HashMap of
        // strings rather than a map of untyped values.
        mapParent = new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() {
        }.getType());

        Log.e("urlll", mapParent.get("1"));

        // Entry "1" goes straight into the zoomable view and gets no tap handler.
        CommonUtility.loadImage(this, mapParent.get("1"), ivImage1);

        // Video tile 2 stores its address under "module 3.16.2", then starts the player with the
        // address as "link", the sub-module label as "sModule" and the tile caption as
        // "sModuleName". apply() queues the write asynchronously, so the player can start before
        // it reaches disk. Any exception is printed and the tap then has no visible effect.
        ivVideo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SharedPreferences sp = getSharedPreferences("M3COMPSTATUS", MODE_PRIVATE);
                    SharedPreferences.Editor ed = sp.edit();
                    ed.putString("module 3.16.2", mapParent.get("2"));
                    ed.apply();

                    Intent intent = new Intent(L3SubModule3_16Unlock.this, VideoPlayer.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("link", mapParent.get("2"));
                    bundle.putString("sModule", getString(R.string.M3_16));
                    bundle.putString("sModuleName", getString(R.string.M3_3_16_2TL3));
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Same sequence as tile 2, using entry "3", key "module 3.16.3" and the third caption.
        ivVideo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SharedPreferences sp = getSharedPreferences("M3COMPSTATUS", MODE_PRIVATE);
                    SharedPreferences.Editor ed = sp.edit();
                    ed.putString("module 3.16.3", mapParent.get("3"));
                    ed.apply();

                    Intent intent = new Intent(L3SubModule3_16Unlock.this, VideoPlayer.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("link", mapParent.get("3"));
                    bundle.putString("sModule", getString(R.string.M3_16));
                    bundle.putString("sModuleName", getString(R.string.M3_3_16_3TL3));
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Document tile 4 opens L3SubModule3_16_4 instead of the player, passing the address under
        // the extra key "module 3.16.4" together with "UNLOCK"="DOWNLOAD" and
        // "SubModule"="UNLOCK". The intent is built before the try, and only the steps inside it
        // are guarded.
        ivPdf4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(L3SubModule3_16Unlock.this, L3SubModule3_16_4.class);

                try {
                    SharedPreferences sp = getSharedPreferences("M3COMPSTATUS", MODE_PRIVATE);
                    SharedPreferences.Editor ed = sp.edit();
                    ed.putString("module 3.16.4", mapParent.get("4"));
                    ed.apply();
                    intent.putExtra("UNLOCK", "DOWNLOAD");
                    intent.putExtra("module 3.16.4", mapParent.get("4"));
                    intent.putExtra("SubModule", "UNLOCK");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Same video sequence for entry "5" and key "module 3.16.5".
        ivVideo5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SharedPreferences sp = getSharedPreferences("M3COMPSTATUS", MODE_PRIVATE);
                    SharedPreferences.Editor ed = sp.edit();
                    ed.putString("module 3.16.5", mapParent.get("5"));
                    ed.apply();

                    Intent intent = new Intent(L3SubModule3_16Unlock.this, VideoPlayer.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("link", mapParent.get("5"));
                    bundle.putString("sModule", getString(R.string.M3_16));
                    bundle.putString("sModuleName", getString(R.string.M3_3_16_5TL3));
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Same video sequence for entry "6", although this tile's icon is a bundled drawable set
        // in initViews rather than a fetched thumbnail.
        ivVideo6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SharedPreferences sp = getSharedPreferences("M3COMPSTATUS", MODE_PRIVATE);
                    SharedPreferences.Editor ed = sp.edit();
                    ed.putString("module 3.16.6", mapParent.get("6"));
                    ed.apply();

                    Intent intent = new Intent(L3SubModule3_16Unlock.this, VideoPlayer.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("link", mapParent.get("6"));
                    bundle.putString("sModule", getString(R.string.M3_16));
                    bundle.putString("sModuleName", getString(R.string.M3_3_16_6TL3));
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Installs the toolbar as the action bar with the logo, hides the title text and shows the up
     * arrow that onOptionsItemSelected handles.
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
     * Binds the six tiles and seven captions; the title joins the module number and the module
     * name with a single space.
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

        tvTitle.setText(getString(R.string.M3_16) + " " + getString(R.string.M3_3_16TL3));
        tvImageA.setText(getString(R.string.M3_3_16_1TL3));
        tvVideoB.setText(getString(R.string.M3_3_16_2TL3));
        tvVideoC.setText(getString(R.string.M3_3_16_3TL3));
        tvPdfD.setText(getString(R.string.M3_3_16_4TL3));
        tvVideoE.setText(getString(R.string.M3_3_16_5TL3));
        tvVideoF.setText(getString(R.string.M3_3_16_6TL3));

        // Only tile 6 uses a bundled icon. Tiles 2, 3 and 5 fetch thumbnails below, and tile 4
        // keeps whatever image the layout defines.
        ivVideo6.setImageDrawable(getDrawable(R.drawable.mitra));

        // Each thumbnail is loaded from a remote address, and the generic video drawable is passed
        // as the last argument.
        GlideImageLoad.GlideLoadWithListner(this, "https://content-bucket.example/L3_mr/thumbnails/3.16.2-video.png", ivVideo2, false, getResources().getDrawable(R.drawable.video));
        GlideImageLoad.GlideLoadWithListner(this, "https://content-bucket.example/L3_mr/thumbnails/3.16.3-video.png", ivVideo3, false, getResources().getDrawable(R.drawable.video));
        GlideImageLoad.GlideLoadWithListner(this, "https://content-bucket.example/L3_mr/thumbnails/3.16.5-video.png", ivVideo5, false, getResources().getDrawable(R.drawable.video));

    }

    /**
     * Runs initOther (empty here), then the toolbar, then the views; findViewById works because
     * onCreate calls setContentView first.
     */
    @Override
    public void init() {
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public void initOther() {

    }

    /**
     * The up arrow is routed to AlertDialogManager.backPressedL3 and reported as consumed; other
     * items go to the superclass.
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
     * The screen has nothing to validate and returns false in every case.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }
}
