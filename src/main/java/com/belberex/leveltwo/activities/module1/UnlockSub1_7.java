/*
 * Shows the seven items of module 1.7 in a secure window. Titles come from string resources, items
 * 1, 3, 6 and 7 are images loaded with Glide from a URL map, and items 2, 4 and 5 are bundled
 * drawables that open VideoPlayer. The map is read as JSON from the "M1COMPSTATUS" preferences
 * under "module 1.7" and is keyed by the item number as a string. init must run first in onCreate
 * so that the views exist before text, images and listeners are set.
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

import java.util.HashMap;

public class UnlockSub1_7 extends AppCompatActivity implements ActivityInitializer {

    private ImageView ivNavArrow, ivThumbTwo, ivThumbFour, ivThumbFive;
    private ZoomageView ivThumbOne, ivThumbThree, ivThumbSix, ivThumbSeven;

    private TextView tvTitle, tvIndex, tvTitleOne, tvTitleTwo, tvTitleThree, tvTitleFour, tvTitleFive, tvTitleSix, tvTitleSeven;

    /**
     * Starts empty, so lookups return null instead of throwing when nothing is stored; it is
     * replaced by the parsed map when non-empty JSON is present.
     */
    HashMap<String, String> mapurls = new HashMap<String, String>();
    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_unlock_sub1_7);

        init();

        // The top arrow leaves through AlertDialogManager.backPressedL2.
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialogManager.backPressedL2(UnlockSub1_7.this);
            }
        });

        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("M1COMPSTATUS", Context.MODE_PRIVATE);
        String json = sharedPreferences.getString("module 1.7", "");
        Log.e("UNLOCKURLS", " = " + json);
        // An empty string means nothing is stored; mapurls then keeps its empty default, and each
        // loadImage call below gets a null URL.
        if (!json.equals("")) {
            mapurls = new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() {
            }.getType());
        }

        Log.e("UNLOCKURLS", "1111 = " + mapurls);
        tvIndex.setText(getString(R.string.M1_1_7));
        tvTitle.setText(getString(R.string.M1_1_7T));

        tvTitleOne.setText(getString(R.string.M1_7_1Title));
        tvTitleTwo.setText(getString(R.string.M1_7_2Unlock));
        tvTitleThree.setText(getString(R.string.M1_7_3I));
        tvTitleFour.setText(getString(R.string.M1_7_4Unlock));
        tvTitleFive.setText(getString(R.string.M1_7_5Unlock));
        tvTitleSix.setText(getString(R.string.M1_7_6Unlock));
        tvTitleSeven.setText(getString(R.string.M1_7_7Unlock));

        // Only keys "1", "3", "6" and "7" are images here; keys "2", "4" and "5" are video links
        // read when tapped.
        loadImage(this, mapurls.get("1"), ivThumbOne);
        loadImage(this, mapurls.get("3"), ivThumbThree);
        loadImage(this, mapurls.get("6"), ivThumbSix);
        loadImage(this, mapurls.get("7"), ivThumbSeven);

        // Items 2, 4 and 5 show bundled drawables. Each tap passes the stored link to VideoPlayer
        // under "link", and because the map is read at tap time, a missing key sends null.
        ivThumbTwo.setImageDrawable(getResources().getDrawable(R.drawable.unlock1_7_2));
        ivThumbTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("dcjsnbvkjfdn", " clicked  ");
                Intent intent = new Intent(UnlockSub1_7.this, VideoPlayer.class);
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("link", mapurls.get("2"));
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ivThumbFour.setImageDrawable(getResources().getDrawable(R.drawable.unlock1_7_4));
        ivThumbFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("dcjsnbvkjfdn", " clicked  ");
                Intent intent = new Intent(UnlockSub1_7.this, VideoPlayer.class);
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("link", mapurls.get("4"));
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ivThumbFive.setImageDrawable(getResources().getDrawable(R.drawable.unlock1_7_5));
        ivThumbFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("dcjsnbvkjfdn", " clicked  ");
                Intent intent = new Intent(UnlockSub1_7.this, VideoPlayer.class);
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("link", mapurls.get("5"));
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        AlertDialogManager alertDialogManager = new AlertDialogManager();
        // Session Manager
        session = new SessionManager(this);
    }

    @Override
    public void initToolbar() {

        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // initToolbar looks up ivNavArrow, and all three steps must finish before onCreate
        // attaches its listener.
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

    @Override
    public boolean checkValidation() {
        return false;
    }

    public void loadImage(final Context context, String url, ImageView imageView) {

        // Each call fetches the url afresh, because DiskCacheStrategy.NONE and
        // skipMemoryCache(true) keep the result out of both caches. thumbnail(0.1f) first shows a
        // version at a tenth of the view size, and crossFade animates the swap to the full image.
        Glide.with(context).load(url)
                .crossFade()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .fitCenter()
                .skipMemoryCache(true)
                .into(imageView);
    }
}
