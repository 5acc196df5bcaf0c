/*
 * Shows the six items of sub-module 4.13 in their unlocked state. It reads a Gson-encoded map of
 * item number ("1" to "6") to URL from the "M4COMPSTATUS" preferences under "module 4.13", shows
 * item 1's image in a zoomable view, and wires a click listener to each of the other five items.
 * Before launching, each click writes that item's URL back into the same preferences under "module
 * 4.13.N". Items 2, 3, 5 and 6 open VideoPlayer with a link, module label and item title. Item 4
 * opens L3SubModule4_13_4 with unlock markers. init() must run before the map is read, because the
 * listeners attach to views that initViews() looks up.
 */
package com.solvirex.levelthree.activities.mod4;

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

import java.lang.reflect.Type;
import java.util.HashMap;

public class L3SubModule4_13Unlock extends AppCompatActivity implements ActivityInitializer {

    /**
     * Labels A to F are the captions for items 1 to 6 in the same order, and initViews() fills
     * them from the matching title strings.
     */
    private TextView tvTitle,tvImageA,tvVideoB,tvVideoC,tvPdfD,tvVideoE,tvVideoF;
    private ImageView ivVideo2,ivVideo3,ivPdf4,ivVideo5,ivVideo6;
    private ZoomageView ivImage1;

    /**
     * Holds item number ("1" to "6") to URL. It is filled once in onCreate and read by every click
     * listener, so every lookup depends on the stored JSON having those keys.
     */
    private HashMap<String ,String> mapParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to provide every view id that initViews() and initToolbar() look up, or
        // findViewById returns null and the setup calls fail.
        setContentView(R.layout.sub_module2_15_unlock);
        // This runs before the listeners are attached below, because those views are null until
        // initViews() has assigned them.
        init();

        SharedPreferences prefComp = getSharedPreferences("M4COMPSTATUS",MODE_PRIVATE);
        String json = prefComp.getString("module 4.13","");
        // A TypeToken is required because the generic HashMap<String,String> type is erased at
        // runtime. Without it Gson cannot tell the value type.
        Type type = new TypeToken<HashMap<String, String>>(){}.getType();
        mapParent = new Gson().fromJson(json, type);
        Log.e("urlll",mapParent.get("1"));
        // Item 1 loads its full image straight from the map, while the other items show only
        // thumbnails until they are clicked.
        CommonUtility.loadImage(L3SubModule4_13Unlock.this,mapParent.get("1"),ivImage1);

        ivVideo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    SharedPreferences prefCompl = getSharedPreferences("M4COMPSTATUS",MODE_PRIVATE);
                    SharedPreferences.Editor edit = prefCompl.edit();
                    // Records the clicked item's URL under its own key. apply() writes
                    // asynchronously, so the disk write may still be pending when the player
                    // starts.
                    edit.putString("module 4.13.2",mapParent.get("2"));
                    edit.apply();

                    Intent i = new Intent(L3SubModule4_13Unlock.this, VideoPlayer.class);
                    Bundle b = new Bundle();
                    // VideoPlayer receives three extras: "link" is the URL to play, "sModule" is
                    // the module number label, and "sModuleName" is the item title shown on
                    // tvVideoB.
                    b.putString("link",mapParent.get("2"));
                    b.putString("sModule",getString(R.string.M4_13));
                    b.putString("sModuleName",getString(R.string.M4_4_13_2TL3));
                    i.putExtras(b);
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ivVideo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SharedPreferences prefCompl = getSharedPreferences("M4COMPSTATUS",MODE_PRIVATE);
                    SharedPreferences.Editor edit = prefCompl.edit();
                    edit.putString("module 4.13.3",mapParent.get("3"));
                    edit.apply();
                    Intent i = new Intent(L3SubModule4_13Unlock.this, VideoPlayer.class);
                    Bundle b = new Bundle();
                    b.putString("link",mapParent.get("3"));
                    b.putString("sModule",getString(R.string.M4_13));
                    b.putString("sModuleName",getString(R.string.M4_4_13_3TL3));
                    i.putExtras(b);
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ivPdf4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The intent is created outside the try block, but it is started only if the
                // preference write and extras succeed.
                Intent i = new Intent(L3SubModule4_13Unlock.this, L3SubModule4_13_4.class);
                try{
                    SharedPreferences prefCompl = getSharedPreferences("M4COMPSTATUS",MODE_PRIVATE);
                    SharedPreferences.Editor edit = prefCompl.edit();
                    edit.putString("module 4.13.4",mapParent.get("4"));
                    edit.apply();
                    // The URL goes into the extra under the same key string used for the
                    // preference, together with "UNLOCK" markers that mark the revisit mode to the
                    // receiving screen.
                    i.putExtra("module 4.13.4",mapParent.get("4"));
                    i.putExtra("UNLOCK","DOWNLOAD");
                    i.putExtra("SubModule","UNLOCK");
                    startActivity(i);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ivVideo5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    SharedPreferences prefCompl = getSharedPreferences("M4COMPSTATUS",MODE_PRIVATE);
                    SharedPreferences.Editor edit = prefCompl.edit();
                    edit.putString("module 4.13.5",mapParent.get("5"));
                    edit.apply();

                    Intent i = new Intent(L3SubModule4_13Unlock.this, VideoPlayer.class);
                    Bundle b = new Bundle();
                    b.putString("link",mapParent.get("5"));
                    b.putString("sModule",getString(R.string.M4_13));
                    b.putString("sModuleName",getString(R.string.M4_4_13_5TL3));
                    i.putExtras(b);
                    startActivity(i);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ivVideo6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    SharedPreferences prefCompl = getSharedPreferences("M4COMPSTATUS",MODE_PRIVATE);
                    SharedPreferences.Editor edit = prefCompl.edit();
                    edit.putString("module 4.13.6",mapParent.get("6"));
                    edit.apply();

                    Intent i = new Intent(L3SubModule4_13Unlock.this, VideoPlayer.class);
                    Bundle b = new Bundle();
                    b.putString("link",mapParent.get("6"));
                    b.putString("sModule",getString(R.string.M4_13));
                    // Item 6 uses the M4_4_13__6TL3 title, the same string initViews() puts on
                    // tvVideoF.
                    b.putString("sModuleName",getString(R.string.M4_4_13__6TL3));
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
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // The toolbar title is hidden because tvTitle in the layout carries the heading.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initOther() {

    }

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

        // The heading joins the module number and the sub-module name with a single space.
        tvTitle.setText(getString(R.string.M4_13) + " " + getString(R.string.M4_4_13TL3));



        tvImageA.setText(getString(R.string.M4_4_13_1TL3));
        tvVideoB.setText(getString(R.string.M4_4_13_2TL3));
        tvVideoC.setText(getString(R.string.M4_4_13_3TL3));
        tvPdfD.setText(getString(R.string.M4_4_13_4TL3));
        tvVideoE.setText(getString(R.string.M4_4_13_5TL3));
        tvVideoF.setText(getString(R.string.M4_4_13__6TL3));

        // Item 6 gets a fixed local drawable, while items 2, 3 and 5 load remote thumbnails below.
        ivVideo6.setImageDrawable(getDrawable(R.drawable.mitra));

        // Each thumbnail is loaded from a fixed remote address, with the generic video drawable
        // passed as the fallback image.
        GlideImageLoad.GlideLoadWithListner(this,"https://media.example/L3_mr/thumbnails/4.13.2-video.png",ivVideo2,false,getResources().getDrawable(R.drawable.video));
        GlideImageLoad.GlideLoadWithListner(this,"https://media.example/L3_mr/thumbnails/4.13.3-video.png",ivVideo3,false,getResources().getDrawable(R.drawable.video));
        GlideImageLoad.GlideLoadWithListner(this,"https://media.example/L3_mr/thumbnails/4.13.5-video.png",ivVideo5,false,getResources().getDrawable(R.drawable.video));

    }

    @Override
    public void init() {
        // The order here is options, then toolbar, then views. The click listeners in onCreate
        // depend on initViews() having run.
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean checkValidation() {
        // This screen has no input to validate, so the check always returns false.
        return false;
    }

    //Menu back Press Event
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through the shared level-three back dialog instead of
        // finishing directly.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL3(L3SubModule4_13Unlock.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
