/*
 * Shows one unlocked lesson screen. It reads a JSON map of slot numbers to media URLs stored under
 * the "module 1.8" preference and sets fixed title strings. Slots 1, 3, 6 and 7 load remote
 * pictures into zoomable views, and slots 2, 4 and 5 become tappable thumbnails that open
 * VideoPlayer with the matching URL. onCreate must inflate the layout before init() looks up
 * views, and the map must be parsed before any image load or tap reads from it.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belberex.R;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.VideoPlayer;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jsibbold.zoomage.ZoomageView;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Its setup goes through the ActivityInitializer steps, and onCreate calls init() right after the
 * layout is set.
 */
public class UnlockSub1_8 extends AppCompatActivity implements ActivityInitializer{
    private ImageView ivNavArrow, ivThumbTwo, ivThumbFour, ivThumbFive;
    /**
     * The slots are split by view type: ZoomageView slots show remote pictures, while plain
     * ImageView slots show bundled artwork and act as video buttons.
     */
    private ZoomageView ivThumbOne, ivThumbThree, ivThumbSix, ivThumbSeven;
    private TextView tvIndex, tvTitle, tvTitleOne, tvTitleTwo, tvTitleThree, tvTitleFour, tvTitleFive, tvTitleSix, tvTitleSeven;
    private SessionManager session;
    /**
     * Maps a slot number as a string ("1" to "7") to a URL. It stays an empty map when no JSON is
     * stored, so every get on it returns null.
     */
    HashMap<String, String> mapurls = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock_sub1_7);
        // Must follow setContentView, because initViews and initToolbar search the inflated
        // layout. Before this call ivNavArrow is null, so setting its listener would fail.
        init();
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogManager.backPressedL2(UnlockSub1_8.this);
            }
        });
        // Private preferences file read by name; this screen looks only at its own key.
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("M1COMPSTATUS", Context.MODE_PRIVATE);
        String json = preferences.getString("module 1.8", "");
        Log.e("UNLOCKURLS" , " = " + json);
        // The empty-string default marks a missing entry, so parsing is skipped and mapurls keeps
        // its empty initial map.
        if(!json.equals("")) {
            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            // Replaces the field with the parsed map. For example, a stored object whose keys are
            // "1" and "2" makes get("2") return the value stored under "2".
            mapurls = gson.fromJson(json, type);
        }
        Log.e("UNLOCKURLS" , "1111 = " + mapurls);
        tvIndex.setText(getString(R.string.M1_1_8));
        tvTitle.setText(getString(R.string.M1_1_8T));

        tvTitleOne.setText(getString(R.string.M1_8_1Unlock));
        tvTitleTwo.setText(getString(R.string.M1_7_2Unlock));
        tvTitleThree.setText(getString(R.string.M1_8_3Unlock));
        tvTitleFour.setText(getString(R.string.M1_8_4Unlock));
        tvTitleFive.setText(getString(R.string.M1_8_5Unlock));
        tvTitleSix.setText(getString(R.string.M1_8_6Unlock));
        tvTitleSeven.setText(getString(R.string.M1_8_7Unlock));

        // Slot numbers match the map keys. A key absent from the stored JSON hands null to
        // loadImage as the URL.
        loadImage(UnlockSub1_8.this, mapurls.get("1"), ivThumbOne);
        loadImage(UnlockSub1_8.this, mapurls.get("3"), ivThumbThree);
        loadImage(UnlockSub1_8.this, mapurls.get("6"), ivThumbSix);
        loadImage(UnlockSub1_8.this, mapurls.get("7"), ivThumbSeven);

        // Video slots show a packaged drawable rather than a downloaded one, and their URL is
        // looked up only when tapped.
        ivThumbTwo.setImageDrawable(getResources().getDrawable(R.drawable.unlock1_8_2));
        ivThumbTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("dcjsnbvkjfdn", " clicked  " );
                Intent intent = new Intent(UnlockSub1_8.this, VideoPlayer.class);
                try {
                    Bundle bundle = new Bundle();
                    // Sent to VideoPlayer under the "link" extra; it is null when key "2" is
                    // missing.
                    bundle.putString("link", mapurls.get("2"));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        ivThumbFour.setImageDrawable(getResources().getDrawable(R.drawable.unlock1_8_4));
        ivThumbFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("dcjsnbvkjfdn", " clicked  " );
                Intent intent = new Intent(UnlockSub1_8.this, VideoPlayer.class);
                try {
                    Bundle bundle = new Bundle();
                    // Same pattern as slot 2, reading key "4".
                    bundle.putString("link", mapurls.get("4"));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        ivThumbFive.setImageDrawable(getResources().getDrawable(R.drawable.unlock1_8_5));
        ivThumbFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("dcjsnbvkjfdn", " clicked  " );
                Intent intent = new Intent(UnlockSub1_8.this, VideoPlayer.class);
                try {
                    Bundle bundle = new Bundle();
                    // Same pattern again, reading key "5".
                    bundle.putString("link", mapurls.get("5"));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Keeps the soft keyboard hidden when the screen opens and binds a SessionManager to this
     * activity.
     */
    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alert = new AlertDialogManager();
        session = new SessionManager(UnlockSub1_8.this);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    /**
     * Always reports false, since nothing on this screen is validated.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * All three steps must run after setContentView; each fills its own fields.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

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

        ivThumbOne = findViewById(R.id.ivThumbOne);
        ivThumbTwo = findViewById(R.id.ivThumbTwo);
        ivThumbThree = findViewById(R.id.ivThumbThree);
        ivThumbFour = findViewById(R.id.ivThumbFour);
        ivThumbFive = findViewById(R.id.ivThumbFive);
        ivThumbSix = findViewById(R.id.ivThumbSix);
        ivThumbSeven = findViewById(R.id.ivThumbSeven);
    }
    /**
     * Fetches the URL through Glide into the given view. A 10%-size thumbnail is requested to show
     * while the full image loads. Both the disk and memory caches are turned off, so the picture
     * is downloaded again each time.
     */
    public void loadImage(Context context, String imageUrl, ImageView imageView){
        Glide.with(context)
                .load(imageUrl)
                .crossFade()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .fitCenter()
                .skipMemoryCache(true)
                .into(imageView);
    }
}
