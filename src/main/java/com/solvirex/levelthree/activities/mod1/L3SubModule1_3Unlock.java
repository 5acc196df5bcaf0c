/*
 * Shows two module 1.3 videos as tappable cards, each with a caption and a thumbnail loaded from a
 * remote image. onCreate calls init() to build the toolbar and views. It then reads a JSON map of
 * video links that was saved to the "M1COMPSTATUS" preferences under "module 1.3". Each card's
 * click listener takes its own link from that map and starts VideoPlayer with the link, the module
 * label and a caption. The toolbar's up arrow goes through AlertDialogManager.backPressedL3 rather
 * than the default back handling.
 */
package com.solvirex.levelthree.activities.mod1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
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

import java.util.HashMap;

public class L3SubModule1_3Unlock extends AppCompatActivity implements ActivityInitializer {
    private CardView cvVideo1;
    private CardView cvVideo2;
    private TextView tvVideoA;
    private TextView tvVideoB;
    ImageView ivThumbnailA;
    ImageView ivThumbnailB;
    /**
     * Video links parsed from the saved JSON, keyed "1" and "2"; null when no JSON was saved.
     */
    private HashMap<String,String> mapParent;

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentView(R.layout.sub_module1_4_unlock);
        // Must run before the listeners are attached, because initViews is what assigns cvVideo1
        // and cvVideo2; without it setOnClickListener would hit null fields.
        init();
        // Falls back to an empty string when module 1.3 has no saved entry.
        String strUrl=getSharedPreferences("M1COMPSTATUS", MODE_PRIVATE).getString("module 1.3","");
        Gson gson=new Gson();
        // Gson returns null for empty input, so mapParent is null until something has been saved.
        mapParent=gson.fromJson(strUrl, new TypeToken<HashMap<String, String>>(){}.getType());

        Log.e("1.3==>",strUrl);

        cvVideo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(L3SubModule1_3Unlock.this, VideoPlayer.class);
                try {
                    Bundle bundle = new Bundle();
                    // Key "1" belongs to the first card; a missing key puts a null "link" extra
                    // into the bundle.
                    bundle.putString("link", mapParent.get("1"));
                    bundle.putString("sModule", getString(R.string.M1_1_3));
                    bundle.putString("sModuleName", getString(R.string.msgMitra));
                    intent.putExtras(bundle);

                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        cvVideo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(L3SubModule1_3Unlock.this, VideoPlayer.class);
                try {
                    Bundle bundle = new Bundle();
                    // Key "2" belongs to the second card; otherwise the setup matches the first
                    // card except for the caption string.
                    bundle.putString("link", mapParent.get("2"));
                    bundle.putString("sModule", getString(R.string.M1_1_3));
                    bundle.putString("sModuleName", getString(R.string.M1_1_3TL3));
                    intent.putExtras(bundle);

                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void initToolbar() {
        // Installs the layout's toolbar as the action bar and hides the title, so only the logo
        // shows; enabling home-as-up produces the android.R.id.home item handled below.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean checkValidation() {
        // Always false; the screen has no input to validate.
        return false;
    }

    @Override
    public void initViews() {

        cvVideo1=findViewById(R.id.cvVideo1);
        cvVideo2=findViewById(R.id.cvVideo2);
        tvVideoA=findViewById(R.id.tvVideoA);
        tvVideoB=findViewById(R.id.tvVideoB);
        ivThumbnailA=findViewById(R.id.ivThumbnailA);
        ivThumbnailB=findViewById(R.id.ivThumbnailB);

        // Each caption is the module label followed by that video's title, joined by a single
        // space.
        tvVideoA.setText(getString(R.string.M1_1_3) + " " + getString(R.string.M1_1_4_1TL3));
        tvVideoB.setText(getString(R.string.M1_1_3)+" "+getString(R.string.M1_1_4_2TL3));

        String strUrl1="https://media.example/L3_mr/thumbnails/1.3-A-video.png";
        String strUrl2="https://media.example/L3_mr/thumbnails/1.3-B-video.png";

        // Both thumbnails pass the same local drawable as the final argument.
        GlideImageLoad.GlideLoadWithListner(L3SubModule1_3Unlock.this,strUrl1,ivThumbnailA,false, getResources().getDrawable(R.drawable.unlock2_2_4_a));
        GlideImageLoad.GlideLoadWithListner(L3SubModule1_3Unlock.this,strUrl2,ivThumbnailB,false, getResources().getDrawable(R.drawable.unlock2_2_4_a));
    }

    @Override
    public void initOther() {

    }

    @Override
    public void init() {
        // Order: initOther (empty), then the toolbar, then the views; all of them rely on
        // setContentView having already run.
        initOther();
        initToolbar();
        initViews();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Returning true consumes the up event, so the superclass never handles it.
            AlertDialogManager.backPressedL3(L3SubModule1_3Unlock.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
