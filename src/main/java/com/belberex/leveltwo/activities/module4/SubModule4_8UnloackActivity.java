/*
 * Shows the unlocked content for module 4.8. It reads a JSON record saved under the key "module
 * 4.8" in the "M4COMPSTATUS" preferences and parses it with Gson into an UnlockDataRoot, which
 * supplies one PDF link and four image links. onCreate inflates the layout and runs init so that
 * every view field is bound before any listener is attached. The card and the four download labels
 * each start an AsyncFileDownloader with a link and a fixed file name. loadImage draws the four
 * images through Glide. The parsed values sit in the strPdf1 and images fields, and the click
 * handlers read them when tapped.
 */
package com.belberex.leveltwo.activities.module4;

import android.content.Context;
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
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.model.modulefour.Datatwo;
import com.belberex.leveltwo.model.modulefour.Images;
import com.belberex.leveltwo.model.modulefour.UnlockDataRoot;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class SubModule4_8UnloackActivity extends AppCompatActivity implements ActivityInitializer {

    private TextView tvPdfB;
    private CardView cvVideo1;
    private TextView tvVideoA;
    private ImageView ivImageOne;
    private ImageView ivImageTwo;
    private ImageView ivImageThree;
    private ImageView ivImageFour;
    /**
     * Overwritten by the Gson result in onCreate.
     */
    private UnlockDataRoot unlockDataRoot = new UnlockDataRoot();
    private Datatwo datatwo = new Datatwo();
    private ImageView ivPdfDownload;
    private TextView tvVideoC;
    private TextView tvVideoE;
    private TextView tvVideoG;
    private TextView tvPdfA;
    private TextView tvPdfDownLoad;
    private TextView tvPdfDownLoad2;
    private TextView tvDownLoadOne;
    private TextView tvDownLoadTwo;
    private TextView tvDownLoadThree;
    private TextView tvDownLoadFour;
    /**
     * This empty default stays in place when the stored record cannot be read, because the catch
     * in onCreate leaves it unchanged; the download handlers and loadImage then use it.
     */
    private Images images = new Images();

    /**
     * Both start empty, and only strPdf1 is ever filled, from getDataone.
     */
    String strPdf1 = "", strPdf2 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window contents out of screenshots and off non-secure displays for
        // as long as this activity is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_sub_module4_8_unlock);

        // Must follow setContentView, since initViews looks up views in the layout, and must come
        // before the listener setup below, which dereferences those view fields.
        init();

        SharedPreferences sharedPref = this.getSharedPreferences(
                "M4COMPSTATUS", Context.MODE_PRIVATE);

        // An empty default makes Gson return null, so the getDataone call throws and the catch
        // leaves strPdf1 and images at their defaults.
        String strData = sharedPref.getString("module 4.8", "");

        Log.e("vsbkhksnvj", " 111111 " + strData);
        try {
            Gson gson = new Gson();
            unlockDataRoot = gson.fromJson(strData,
                    new TypeToken<UnlockDataRoot>() {
                    }.getType());
            Log.e("vsbkhksnvj", "" + unlockDataRoot);
            // Read before getImages, so a failure in the later call still leaves the PDF link set.
            strPdf1 = unlockDataRoot.getDataone();
            images = unlockDataRoot.getImages();
        } catch (Exception e) {
            e.printStackTrace();
        }

        cvVideo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // strPdf1 is read at click time, so the handler uses whatever onCreate parsed,
                // paired with a fixed file name.
                new AsyncFileDownloader(SubModule4_8UnloackActivity.this).execute(strPdf1, "module 4.8.1.pdf");
            }
        });

        tvDownLoadOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AsyncFileDownloader(SubModule4_8UnloackActivity.this).execute(images.get1(), "module 4.8.1.jpg");
            }
        });
        tvDownLoadTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AsyncFileDownloader(SubModule4_8UnloackActivity.this).execute(images.get2(), "module 4.8.1.1.jpg");
            }
        });
        tvDownLoadThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AsyncFileDownloader(SubModule4_8UnloackActivity.this).execute(images.get3(), "module 4.8.1.2.jpg");
            }
        });
        tvDownLoadFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AsyncFileDownloader(SubModule4_8UnloackActivity.this).execute(images.get4(), "module 4.8.1.3.jpg");
            }
        });

        // Runs after the listeners are set and uses the same Images instance as the download
        // labels, so each pictured image pairs with its label's link.
        loadImage(this, images.get1(), ivImageOne);
        loadImage(this, images.get2(), ivImageTwo);
        loadImage(this, images.get3(), ivImageThree);
        loadImage(this, images.get4(), ivImageFour);

    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        tvPdfDownLoad = (TextView) findViewById(R.id.tvPdfDownLoad);
        tvDownLoadOne = (TextView) findViewById(R.id.tvDownLoadOne);
        tvDownLoadTwo = (TextView) findViewById(R.id.tvDownLoadTwo);
        tvDownLoadThree = (TextView) findViewById(R.id.tvDownLoadThree);

        tvDownLoadFour = (TextView) findViewById(R.id.tvDownLoadFour);
        cvVideo1 = (CardView) findViewById(R.id.cvVideo1);
        tvVideoA = (TextView) findViewById(R.id.tvVideoA);
        ivImageOne = (ImageView) findViewById(R.id.ivImageOne);
        ivImageTwo = (ImageView) findViewById(R.id.ivImageTwo);
        ivImageThree = (ImageView) findViewById(R.id.ivImageThree);
        ivImageFour = (ImageView) findViewById(R.id.ivImageFour);

        // The title joins two string resources with a single space, and every download label gets
        // the same resource text.
        tvPdfDownLoad.setText(getString(R.string.M4_8)+" "+getString(R.string.M4_8T));
        tvDownLoadOne.setText(getString(R.string.file_downloadedd));
        tvDownLoadTwo.setText(getString(R.string.file_downloadedd));
        tvDownLoadThree.setText(getString(R.string.file_downloadedd));
        tvDownLoadFour.setText(getString(R.string.file_downloadedd));

    }

    @Override
    public void init() {
        // initOther is empty here, so only the toolbar and the views are set up.
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public void initOther() {

    }

    @Override
    public boolean checkValidation() {
        // Returns false unconditionally, and no code in this class calls it.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow, enabled in initToolbar, is routed to
        // AlertDialogManager.backPressedL2 instead of the default navigation; any other item falls
        // through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL2(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        // thumbnail(0.1f) shows a tenth-size version first. With disk caching set to NONE and the
        // memory cache skipped, each call fetches the image again instead of reusing a cached
        // copy.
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
