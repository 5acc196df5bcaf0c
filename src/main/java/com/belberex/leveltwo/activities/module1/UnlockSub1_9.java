/*
 * Shows the unlocked lesson screen keyed "module 1.9". It parses the stored JSON slot-to-URL map,
 * fills ten text views with fixed strings and loads slots 1, 3, 4, 7 and 8 as remote zoomable
 * images. Slots 2, 5 and 6 use bundled artwork and open VideoPlayer with their URL when tapped.
 * Loading goes through GlideImageLoad rather than a local Glide chain. The layout must be set
 * before init(), and parsing must finish before the loads and taps use mapurls.
 */
package com.belberex.leveltwo.activities.module1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belberex.R;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.GlideImageLoad;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.VideoPlayer;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jsibbold.zoomage.ZoomageView;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * It follows the ActivityInitializer steps, which run from onCreate once the layout is inflated.
 */
public class UnlockSub1_9 extends AppCompatActivity implements ActivityInitializer{
    private ImageView ivNavArrow, ivThumbTwo, ivThumbFive, ivThumbSix;
    /**
     * ZoomageView slots take downloaded pictures; the plain ImageView slots declared above double
     * as video buttons.
     */
    private ZoomageView ivThumbOne, ivThumbThree, ivThumbFour, ivThumbSeven, ivThumbEight;
    private TextView tvIndex, tvTitle, tvTitleOne, tvTitleTwo, tvTitleThree, tvTitleFour, tvTitleFive,
            tvTitleSix, tvTitleSeven, tvTitleEight;
    private SessionManager session;
    /**
     * Keys are slot numbers "1" to "8" as strings. It starts empty, so with nothing stored every
     * lookup yields null.
     */
    HashMap<String, String> mapurls = new HashMap<>();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_unlock_sub1_9);
        // Runs after setContentView so the view lookups find the inflated layout; ivNavArrow is
        // only non-null after this.
        init();
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow defers to the shared level-two back handler rather than finishing
                // directly.
                AlertDialogManager.backPressedL2(UnlockSub1_9.this);
            }
        });
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("M1COMPSTATUS", Context.MODE_PRIVATE);
        // A missing key returns the empty-string default, which the check below treats as having
        // no stored URLs.
        String json = preferences.getString("module 1.9", "");
        Log.e("UNLOCKURLS" , " = " + json);
        if(!json.equals("")) {
            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            // On success the parsed map replaces the empty default. For example, JSON with key "6"
            // lets the slot 6 tap send that value.
            mapurls = gson.fromJson(json, type);
        }
        Log.e("UNLOCKURLS" , "1111 = " + mapurls);
        tvIndex.setText(getString(R.string.M1_1_9));
        tvTitle.setText(getString(R.string.M1_1_9T));

        tvTitleOne.setText(getString(R.string.M1_9_1Unlock));
        tvTitleTwo.setText(getString(R.string.M1_7_2Unlock));
        tvTitleThree.setText(getString(R.string.M1_9_3Unlock));
        tvTitleFour.setText(getString(R.string.M1_9_4Unlock));
        tvTitleFive.setText(getString(R.string.M1_9_5Unlock));
        tvTitleSix.setText(getString(R.string.M1_9_6Unlock));
        tvTitleSeven.setText(getString(R.string.M1_9_7Unlock));
        tvTitleEight.setText(getString(R.string.M1_9_8Unlock));

        // Each call pairs a slot number with its view. A slot whose key is absent passes a null
        // URL to loadImage.
        loadImage(UnlockSub1_9.this, mapurls.get("1"), ivThumbOne);
        loadImage(UnlockSub1_9.this, mapurls.get("3"), ivThumbThree);
        loadImage(UnlockSub1_9.this, mapurls.get("4"), ivThumbFour);
        loadImage(UnlockSub1_9.this, mapurls.get("7"), ivThumbSeven);
        loadImage(UnlockSub1_9.this, mapurls.get("8"), ivThumbEight);

        // Video slots never download an image; the drawable is fixed and the URL is read from
        // mapurls at tap time.
        ivThumbTwo.setImageDrawable(getResources().getDrawable(R.drawable.unlock1_9_2));
        ivThumbTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("dcjsnbvkjfdn", " clicked  " );
                Intent intent = new Intent(UnlockSub1_9.this, VideoPlayer.class);
                try {
                    Bundle bundle = new Bundle();
                    // The "link" extra carries the slot's URL and is null when key "2" was not
                    // stored.
                    bundle.putString("link", mapurls.get("2"));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        ivThumbFive.setImageDrawable(getResources().getDrawable(R.drawable.unlock1_9_5));
        ivThumbFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("dcjsnbvkjfdn", " clicked  " );
                Intent intent = new Intent(UnlockSub1_9.this, VideoPlayer.class);
                try {
                    Bundle bundle = new Bundle();
                    // Same pattern as slot 2, reading key "5".
                    bundle.putString("link", mapurls.get("5"));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        ivThumbSix.setImageDrawable(getResources().getDrawable(R.drawable.unlock1_9_6));
        ivThumbSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("dcjsnbvkjfdn", " clicked  " );
                Intent intent = new Intent(UnlockSub1_9.this, VideoPlayer.class);
                try {
                    Bundle bundle = new Bundle();
                    // Same pattern as slot 2, reading key "6".
                    bundle.putString("link", mapurls.get("6"));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Hides the soft keyboard on entry and creates the SessionManager for this activity.
     */
    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alert = new AlertDialogManager();
        session = new SessionManager(UnlockSub1_9.this);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    /**
     * Returns false unconditionally; the screen takes no input.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Toolbar, views, then other setup; each step writes separate fields, and all depend on the
     * layout already set.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    /**
     * Finds every title and thumbnail by id. The ids are shared names, so this layout must define
     * all eighteen.
     */
    @Override
    public void initViews() {
        tvIndex = findViewById(R.id.tvIndex);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitleOne = findViewById(R.id.tvTitleOne);
        tvTitleTwo = findViewById(R.id.tvTitleTwo);
        tvTitleThree = findViewById(R.id.tvTitleThree);
        tvTitleFour = findViewById(R.id.tvTitleFour);
        tvTitleFive = findViewById(R.id.tvTitleFive);
        tvTitleSix = findViewById(R.id.tvTitleSix);
        tvTitleSeven = findViewById(R.id.tvTitleSeven);
        tvTitleEight = findViewById(R.id.tvTitleEight);

        ivThumbOne = findViewById(R.id.ivThumbOne);
        ivThumbTwo = findViewById(R.id.ivThumbTwo);
        ivThumbThree = findViewById(R.id.ivThumbThree);
        ivThumbFour = findViewById(R.id.ivThumbFour);
        ivThumbFive = findViewById(R.id.ivThumbFive);
        ivThumbSix = findViewById(R.id.ivThumbSix);
        ivThumbSeven = findViewById(R.id.ivThumbSeven);
        ivThumbEight = findViewById(R.id.ivThumbEight);
    }
    /**
     * Hands the load to GlideImageLoad with disk caching disabled. The boolean flag's meaning
     * lives in that helper.
     */
    public void loadImage(Context context, String imageUrl, ImageView imageView){
        GlideImageLoad.withImageUrl(context,imageUrl, imageView, true, DiskCacheStrategy.NONE);
    }

}
