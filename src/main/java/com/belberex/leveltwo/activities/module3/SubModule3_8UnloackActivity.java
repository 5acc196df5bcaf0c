/*
 * Shows two video cards for submodule 3.8, with links read from a JSON object stored under "module
 * 3.8" in the M3COMPSTATUS preferences. onCreate binds the views through init, parses that JSON
 * into mapParent, and then attaches click handlers. Each card opens VideoPlayer with the link for
 * key "1" or "2" plus two title strings. Both cards show the same drawable, and only their labels
 * differ.
 */
package com.belberex.leveltwo.activities.module3;

import android.content.Intent;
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

public class SubModule3_8UnloackActivity extends BaseActivity implements ActivityInitializer {
    /**
     * Maps video number to link under string keys "1" and "2". Gson returns null for the empty
     * default, so a click then throws inside the try, only prints the stack trace and starts no
     * player.
     */
    private HashMap<String, String> mapParent;
    private CardView cvVideo1, cvVideo2;
    private TextView tvVideo, tvVideoA;
    ImageView ivUnlockVideo1,ivUnlockVideo2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module3_8_unloack);
        // init must come before the listeners below because it binds cvVideo1 and cvVideo2.
        init();
        // Empty string when nothing has been stored under this key.
        String strUrl = getSharedPreferences("M3COMPSTATUS", MODE_PRIVATE).getString("module 3.8", "");
        Log.e("sjcvkjfsnldnj", " strUrl " + strUrl);
        Gson gson = new Gson();
        mapParent = gson.fromJson(strUrl, new TypeToken<HashMap<String, String>>() {
        }.getType());

        cvVideo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent videoIntent = new Intent(SubModule3_8UnloackActivity.this, VideoPlayer.class);
                try {
                    Bundle bundle = new Bundle();
                    // A missing key "1" puts a null link into the bundle.
                    bundle.putString("link", mapParent.get("1"));
                    // The first card passes msgMitra as sModuleName, while the second passes the
                    // M3_8T title.
                    bundle.putString("sModule", getString(R.string.M3_8));
                    bundle.putString("sModuleName", getString(R.string.msgMitra));
                    videoIntent.putExtras(bundle);
                    startActivity(videoIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cvVideo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent videoIntent = new Intent(SubModule3_8UnloackActivity.this, VideoPlayer.class);
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("link", mapParent.get("2"));
                    bundle.putString("sModule", getString(R.string.M3_8));
                    bundle.putString("sModuleName", getString(R.string.M3_8T));
                    videoIntent.putExtras(bundle);
                    startActivity(videoIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initOther() {

    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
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
        // Each label joins M3_8 with the same title that the matching card passes as sModuleName.
        tvVideo.setText(getString(R.string.M3_8) + " " + getString(R.string.msgMitra));
        tvVideoA.setText(getString(R.string.M3_8) + " " + getString(R.string.M3_8T));
        ivUnlockVideo1 = findViewById(R.id.ivUnlockVideo1);  ivUnlockVideo2= findViewById(R.id.ivUnlockVideo2);

        ivUnlockVideo1.setImageDrawable(getResources().getDrawable(R.drawable.mitrapart1));
        ivUnlockVideo2.setImageDrawable(getResources().getDrawable(R.drawable.mitrapart1));

     }

    @Override
    public void init() {
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up navigation is handed to AlertDialogManager.backPressedL2 and the event is
            // consumed, while other items go to the superclass.
            AlertDialogManager.backPressedL2(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
