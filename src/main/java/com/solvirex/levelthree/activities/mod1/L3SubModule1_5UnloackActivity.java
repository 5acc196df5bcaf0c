/*
 * Shows two module 1.5 videos as cards. The first card uses a bundled image and the second a
 * thumbnail loaded from a remote image. onCreate builds the views through init() and then parses a
 * JSON link map that was saved under "module 1.5" in the "M1COMPSTATUS" preferences. Each card's
 * listener looks up its link under "1.5.1" or "1.5.2" and starts VideoPlayer with it, the module
 * label and a caption. Up navigation is routed to AlertDialogManager.backPressedL3.
 */
package com.solvirex.levelthree.activities.mod1;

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

public class L3SubModule1_5UnloackActivity extends BaseActivity implements ActivityInitializer {


    private CardView cvVideo1;
    private TextView tvVideo;
    private TextView tvVideoA;
    private CardView cvVideo2;
    private ImageView ivUnlockVideo1;
    private ImageView ivUnlockVideo2;
    /**
     * Keyed "1.5.1" and "1.5.2"; null when no JSON was saved, because Gson returns null for the
     * empty default.
     */
    private HashMap<String,String> mapParent;

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentView(R.layout.activity_sub_module1_1_unloack);
        // Has to come before the listeners are attached, since initViews assigns the two card
        // fields.
        init();
        // The default is an empty string when module 1.5 has never been stored.
        String strUrl=getSharedPreferences("M1COMPSTATUS", MODE_PRIVATE).getString("module 1.5","");
        Log.e("sjcvkjfsnldnj"," strUrl "+strUrl);
        Gson gson=new Gson();
        mapParent=gson.fromJson(strUrl, new TypeToken<HashMap<String, String>>(){}.getType());


        cvVideo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(L3SubModule1_5UnloackActivity.this, VideoPlayer.class);
                try {
                    Bundle bundle = new Bundle();
                    // A missing "1.5.1" key leaves the link extra null; a null map throws here
                    // instead.
                    bundle.putString("link", mapParent.get("1.5.1"));
                    bundle.putString("sModule", getString(R.string.M1_1_5));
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

                Intent intent=new Intent(L3SubModule1_5UnloackActivity.this, VideoPlayer.class);
                try {
                    Bundle bundle = new Bundle();
                    // The second card uses key "1.5.2" and the M1_1_7TL3 caption; the rest matches
                    // the first card.
                    bundle.putString("link", mapParent.get("1.5.2"));
                    bundle.putString("sModule", getString(R.string.M1_1_5));
                    bundle.putString("sModuleName", getString(R.string.M1_1_7TL3));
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
        // Hides the title so only the logo appears, and enables the up arrow that
        // onOptionsItemSelected intercepts.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean checkValidation() {
        // Always false; there is nothing to validate on this screen.
        return false;
    }

    @Override
    public void initViews() {

        cvVideo1=findViewById(R.id.cvVideo1);
        cvVideo2=findViewById(R.id.cvVideo2);
        tvVideo=findViewById(R.id.tvVideo);
        tvVideoA=findViewById(R.id.tvVideoA);

        // The captions pair the module label with the same strings that are passed as sModuleName
        // when each video starts.
        tvVideo.setText(getString(R.string.M1_1_5)+" "+getString(R.string.msgMitra));
        tvVideoA.setText(getString(R.string.M1_1_5)+" "+getString(R.string.M1_1_7TL3));
        ivUnlockVideo1=findViewById(R.id.ivUnlockVideo1);
        ivUnlockVideo2=findViewById(R.id.ivUnlockVideo2);

        String strUrl="https://media.example/L3_mr/thumbnails/1.5-video.png";
        // The first thumbnail is set straight from a bundled drawable with no network load; only
        // the second goes through GlideImageLoad.
        ivUnlockVideo1.setImageDrawable(getResources().getDrawable(R.drawable.mitrapart1));
        GlideImageLoad.GlideLoadWithListner(this,strUrl,ivUnlockVideo2,false, getResources().getDrawable(R.drawable.mitrapart1));

    }

    @Override
    public void initOther() {

    }

    @Override
    public void init() {
        // The fixed order of toolbar before views needs the content view that onCreate already
        // set.
        initOther();
        initToolbar();
        initViews();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Consumes the up press by returning true; other menu items fall through to
            // BaseActivity.
            AlertDialogManager.backPressedL3(L3SubModule1_5UnloackActivity.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
