/*
 * Shows the unlocked material for module 4.6: two PDF download cards, a video card, and four
 * preview images, each with its own download label. onCreate builds the toolbar and views through
 * init(), then reads the "module 4.6" entry of the M4COMPSTATUS preferences and parses it with
 * Gson as an UnlockDataRoot. It copies the parts of that object into the fields that the click
 * listeners and the image loads use. The listeners read those fields when tapped, so when parsing
 * fails they see the initial values. Each download goes through AsyncFileDownloader with a fixed
 * local file name for that item.
 */
package com.belberex.leveltwo.activities.module4;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belberex.R;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.AsyncFileDownloader;
import com.belberex.common.utilities.VideoPlayer;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.model.modulefour.Datatwo;
import com.belberex.leveltwo.model.modulefour.Images;
import com.belberex.leveltwo.model.modulefour.UnlockDataRoot;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class SubModule4_6UnloackActivity extends AppCompatActivity implements ActivityInitializer {

    private CardView cvVideo1, cvVideo2, cvVideo6;

    private TextView tvVideoA, tvVideoC, tvVideoE, tvVideoG;
    private TextView tvPdfDownLoad, tvPdfDownLoad2;

    private TextView tvPdfA, tvPdfB;
    private ImageView ivImageOne, ivImageTwo, ivImageThree, ivImageFour, ivPdfDownload;
    private TextView tvDownLoadOne, tvDownLoadTwo, tvDownLoadThree, tvDownLoadFour;
    /**
     * Replaced by the Gson result in onCreate; datatwo, images and the two PDF strings are filled
     * from its getters.
     */
    private UnlockDataRoot unlockDataRoot = new UnlockDataRoot();

    private Datatwo datatwo = new Datatwo();
    private Images images = new Images();
    /**
     * Remote addresses of the two PDFs, taken from getDataone() and getDatathree(); they stay
     * empty strings when the stored entry cannot be read.
     */
    String strPdf1 = "", strPdf2 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE makes the system block screenshots of this window and keep it out of screen
        // recordings; it is set before setContentView so it applies from the first frame.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_sub_module4_6_unlock);
        // init() must run before the listeners below are attached, because it is what assigns the
        // card and label views they are set on.
        init();
        SharedPreferences pref = getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE);
        // An empty string is the default when the key has never been written. Gson then returns
        // null, getDatatwo() throws and the catch leaves datatwo, images and the PDF URLs as their
        // initial values.
        String storedObject = pref.getString("module 4.6", "");

        try {
            Gson gson = new Gson();
            unlockDataRoot = gson.fromJson(storedObject, new TypeToken<UnlockDataRoot>() {
            }.getType());
            Log.e("vsbkhksnvj", "" + unlockDataRoot);
            datatwo = unlockDataRoot.getDatatwo();
            images = unlockDataRoot.getImages();
            strPdf1 = unlockDataRoot.getDataone();
            strPdf2 = unlockDataRoot.getDatathree();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The first PDF card downloads strPdf1 and cvVideo6 downloads strPdf2; each click starts a
        // new AsyncFileDownloader task with the address and the local file name.
        cvVideo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AsyncFileDownloader(SubModule4_6UnloackActivity.this).execute(strPdf1, "module 4.6.1.pdf");
            }
        });

        cvVideo6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AsyncFileDownloader(SubModule4_6UnloackActivity.this).execute(strPdf2, "module 4.6.2.pdf");
            }
        });

        // Opens VideoPlayer with the video link from datatwo plus the 4.6B index and title strings
        // as extras; any exception while building the extras or starting the activity is printed,
        // and the tap does nothing else.
        cvVideo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent navReg = new Intent(SubModule4_6UnloackActivity.this, VideoPlayer.class);
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("link", datatwo.getVideo());
                    bundle.putString("sModule", getString(R.string.M4_6B));
                    bundle.putString("sModuleName", getString(R.string.M4_6BT));
                    navReg.putExtras(bundle);
                    startActivity(navReg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Each download label fetches the image shown by the matching view: label one pairs with
        // images.get1() and ivImageOne, and so on through four, each saved under its own .jpg
        // name.
        tvDownLoadOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AsyncFileDownloader(SubModule4_6UnloackActivity.this).execute(images.get1(), "module 4.6.2.jpg");
            }
        });
        tvDownLoadTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AsyncFileDownloader(SubModule4_6UnloackActivity.this).execute(images.get2(), "module 4.6.2.1.jpg");
            }
        });
        tvDownLoadThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AsyncFileDownloader(SubModule4_6UnloackActivity.this).execute(images.get3(), "module 4.6.2.2.jpg");
            }
        });
        tvDownLoadFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AsyncFileDownloader(SubModule4_6UnloackActivity.this).execute(images.get4(), "module 4.6.2.3.jpg");
            }
        });

        // The preview images load once here, after parsing, from the same getters the download
        // labels use.
        loadImage(SubModule4_6UnloackActivity.this, images.get1(), ivImageOne);
        loadImage(SubModule4_6UnloackActivity.this, images.get2(), ivImageTwo);
        loadImage(SubModule4_6UnloackActivity.this, images.get3(), ivImageThree);
        loadImage(SubModule4_6UnloackActivity.this, images.get4(), ivImageFour);
    }

    @Override
    public boolean checkValidation() {
        return false;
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
        // The logo stands in for the title, and the home-as-up arrow is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {

        tvPdfDownLoad = findViewById(R.id.tvPdfDownLoad);
        tvPdfDownLoad2 = findViewById(R.id.tvPdfDownLoad2);

        tvDownLoadOne = findViewById(R.id.tvDownLoadOne);
        tvDownLoadTwo = findViewById(R.id.tvDownLoadTwo);
        tvDownLoadThree = findViewById(R.id.tvDownLoadThree);
        tvDownLoadFour = findViewById(R.id.tvDownLoadFour);
        cvVideo1 = findViewById(R.id.cvVideo1);
        cvVideo2 = findViewById(R.id.cvVideo2);
        cvVideo6 = findViewById(R.id.cvVideo6);
        tvVideoA = findViewById(R.id.tvVideoA);

        ivImageOne = findViewById(R.id.ivImageOne);
        ivImageTwo = findViewById(R.id.ivImageTwo);
        ivImageThree = findViewById(R.id.ivImageThree);
        ivImageFour = findViewById(R.id.ivImageFour);


        // The first PDF label and tvVideoA both show the 4.6A index and title, while
        // tvPdfDownLoad2 shows 4.6B, the same strings the video card passes to VideoPlayer.
        tvPdfDownLoad.setText(getString(R.string.M4_6A) + " " + getString(R.string.M4_6AT));
        tvVideoA.setText(getString(R.string.M4_6A) + " " + getString(R.string.M4_6AT));
        tvPdfDownLoad2.setText(getString(R.string.M4_6B) + " " + getString(R.string.M4_6BT));

        tvDownLoadOne.setText(getString(R.string.file_downloadedd));
        tvDownLoadTwo.setText(getString(R.string.file_downloadedd));
        tvDownLoadThree.setText(getString(R.string.file_downloadedd));
        tvDownLoadFour.setText(getString(R.string.file_downloadedd));

    }

    @Override
    public void init() {
        // initOther is empty here, and the toolbar is set up before the views are looked up.
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow goes through AlertDialogManager.backPressedL2 instead of the default up
            // navigation; returning true marks the item as handled.
            case android.R.id.home:
                AlertDialogManager.backPressedL2(SubModule4_6UnloackActivity.this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Glide loads url into pic with a crossfade and first shows a thumbnail at 10% of full size;
     * because the disk cache is off and the memory cache is skipped, every call downloads the
     * image again.
     */
    public void loadImage(Context context, String url, ImageView pic) {
        Glide.with(context)
                .load(url)
                .crossFade()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .fitCenter()
                .skipMemoryCache(true)
                .into(pic);
    }
}
