/*
 * Shows the unlocked contents of submodule 5.17 as two cards, a document and a video, whose URLs
 * come from a JSON object stored under "module 5.17" in the "M5COMPSTATUS" preferences. onCreate
 * parses that JSON into mapParent, and each card's click handler looks up its own key. "5.17.1" is
 * saved back to the preferences and passed to L3SubModule5_17_1 with SubModule "UNLOCK", while
 * "5.17.2" goes to VideoPlayer as its link. The screen is left only through the toolbar's up
 * button, because hardware back is ignored.
 */
package com.solvirex.levelthree.activities.mod5;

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
import com.belberex.common.utilities.VideoPlayer;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class L3SubModule5_17UnloackActivity extends BaseActivity implements ActivityInitializer {

    private CardView cvPdf1, cvVideo2;
    private TextView tvVideo, tvVideoA;
    /**
     * Keys are entries such as "5.17.1" and "5.17.2"; the map is null when the stored string is
     * empty, because Gson returns null for empty input.
     */
    private HashMap<String, String> mapParent;
    ImageView ivPdf1, ivUnlockVideo2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sub_module1_1_unloack);

        init();

        SharedPreferences preference = getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE);
        String strUrl = preference.getString("module 5.17", "");

        Log.e("sjcvkjfsnldnj", " strUrl " + strUrl);

        // The TypeToken keeps the generic HashMap<String, String> type, so Gson builds a map of
        // string values.
        mapParent = new Gson().fromJson(strUrl, new TypeToken<HashMap<String, String>>() {
        }.getType());

        cvPdf1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(L3SubModule5_17UnloackActivity.this, L3SubModule5_17_1.class);

                // If mapParent is null, get throws inside this try, so the click only prints a
                // stack trace and opens nothing.
                try {
                    SharedPreferences preference = getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE);
                    SharedPreferences.Editor editPush = preference.edit();
                    // The URL is stored under its own preference key as well as passed in the
                    // intent below.
                    editPush.putString("module 5.17.1", mapParent.get("5.17.1"));
                    editPush.apply();

                    i.putExtra("module 5.17.1", mapParent.get("5.17.1"));

                    i.putExtra("UNLOCK", "DOWNLOAD");

                    i.putExtra("SubModule", "UNLOCK");

                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        cvVideo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(L3SubModule5_17UnloackActivity.this, VideoPlayer.class);

                try {
                    Bundle b = new Bundle();
                    // A missing "5.17.2" key passes a null link without error, while a null map
                    // fails here and is caught.
                    b.putString("link", mapParent.get("5.17.2"));
                    b.putString("sModule", getString(R.string.M5_17));
                    b.putString("sModuleName", getString(R.string.msgMitra));
                    i.putExtras(b);
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        // The document card and its icon reuse the layout's video ids cvVideo1 and ivUnlockVideo1.
        cvPdf1 = (CardView) findViewById(R.id.cvVideo1);
        cvVideo2 = (CardView) findViewById(R.id.cvVideo2);

        tvVideo = (TextView) findViewById(R.id.tvVideo);
        tvVideoA = (TextView) findViewById(R.id.tvVideoA);
        tvVideo.setText(getString(R.string.M5_17) + " " + getString(R.string.M5_5_17TL3));
        tvVideoA.setText(getString(R.string.M5_17) + " " + getString(R.string.msgMitra));

        ivPdf1 = (ImageView) findViewById(R.id.ivUnlockVideo1);
        ivUnlockVideo2 = (ImageView) findViewById(R.id.ivUnlockVideo2);

        ivPdf1.setImageDrawable(getResources().getDrawable(R.drawable.pdf));
        ivUnlockVideo2.setImageDrawable(getResources().getDrawable(R.drawable.mitrapart1));
    }

    @Override
    public void initOther() {

    }

    @Override
    public void init() {
        // initOther is empty, so only the toolbar and view setup do any work here.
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
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow goes to the shared level-three back handling instead of finishing
                // the activity here.
                AlertDialogManager.backPressedL3(this);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
    }
}
