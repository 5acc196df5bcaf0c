/*
 * Shows the unlocked content of module 2.4: five video cards and two PDF cards, each labelled from
 * string resources. onCreate first binds views through init, then decodes a JSON object from the
 * M2COMPSTATUS preferences (key 'module 2.4') into mapParent. In that map, keys '1' to '5' hold
 * the video links and '6' and '7' hold the PDF URLs. A video tap starts VideoPlayer with its link
 * plus the card's code and title, and a PDF tap starts that PDF's own activity with a fixed name,
 * the URL and two fixed extras. FLAG_SECURE is set on the window, and the up arrow goes to
 * AlertDialogManager.backPressedL2.
 */
package com.belberex.leveltwo.activities.module2;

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
import android.widget.TextView;

import com.belberex.R;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.VideoPlayer;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class SubModule2_4UnloackActivity extends AppCompatActivity implements ActivityInitializer {

    /**
     * Cards are the tap targets and the text views are their labels. The video cards numbered 1 to
     * 5 read the mapParent keys with the same numbers.
     */
    private CardView cvVideo1, cvVideo2, cvVideo3, cvVideo4, cvVideo5, cvPdf1, cvPdf2;
    private TextView tvVideo, tvVideoA, tvVideoC, tvVideoE, tvVideoG, tvPdfA, tvPdfB;
    /**
     * Link map decoded once in onCreate and read only inside the click listeners.
     */
    private HashMap<String, String> mapParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE has the system treat the window as secure, which keeps its contents out of
        // screenshots and off non-secure displays.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );
        setContentView(R.layout.activity_sub_module2_4_unloack);
        // init must run before the listeners below are attached, because initViews is what assigns
        // the card fields; attaching first would dereference null.
        init();
        SharedPreferences prefsCP = getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE);
        // A missing key yields an empty string, which Gson decodes to null. With mapParent null,
        // each listener throws inside its try block, prints the trace and opens nothing.
        String mapParenting = prefsCP.getString("module 2.4", "");
        Gson gsonParent = new Gson();
        // The anonymous TypeToken subclass captures the generic HashMap<String, String> type,
        // which a plain class literal would lose to erasure.
        java.lang.reflect.Type typeParent = new TypeToken<HashMap<String, String>>() {
        }.getType();
        mapParent = gsonParent.fromJson(mapParenting, typeParent);

        //Listner
        cvVideo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SubModule2_4UnloackActivity.this, VideoPlayer.class);
                try {
                    Bundle params = new Bundle();
                    // Key '1' is the first video. The code and title passed below are the same
                    // pair initViews puts on tvVideo, so the player receives the label the user
                    // tapped.
                    params.putString("link", mapParent.get("1"));
                    params.putString("sModule", getString(R.string.M2_2_4));
                    params.putString("sModuleName", getString(R.string.M2_2_4T));
                    intent.putExtras(params);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        cvVideo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SubModule2_4UnloackActivity.this, VideoPlayer.class);
                try {
                    Bundle params = new Bundle();
                    // The five video cards map to keys '1' to '5' and, in that order, to the title
                    // pairs for the unlettered part and parts A, C, E and G.
                    params.putString("link", mapParent.get("2"));
                    params.putString("sModule", getString(R.string.M2_2_4_A));
                    params.putString("sModuleName", getString(R.string.M2_2_4_AT));
                    intent.putExtras(params);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        cvVideo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SubModule2_4UnloackActivity.this, VideoPlayer.class);
                try {
                    Bundle params = new Bundle();
                    params.putString("link", mapParent.get("3"));
                    params.putString("sModule", getString(R.string.M2_2_4_C));
                    params.putString("sModuleName", getString(R.string.M2_2_4_CT));
                    intent.putExtras(params);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        cvVideo4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SubModule2_4UnloackActivity.this, VideoPlayer.class);
                try {
                    Bundle params = new Bundle();
                    params.putString("link", mapParent.get("4"));
                    params.putString("sModule", getString(R.string.M2_2_4_E));
                    params.putString("sModuleName", getString(R.string.M2_2_4_ET));
                    intent.putExtras(params);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        cvVideo5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SubModule2_4UnloackActivity.this, VideoPlayer.class);
                try {
                    Bundle params = new Bundle();
                    params.putString("link", mapParent.get("5"));
                    params.putString("sModule", getString(R.string.M2_2_4_G));
                    params.putString("sModuleName", getString(R.string.M2_2_4_GT));
                    intent.putExtras(params);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        cvPdf1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent downloadIntent = new Intent(SubModule2_4UnloackActivity.this, UnloackPdfViewMod2.class);
                    // PDFNAME is the same 15-character literal that the navigation screen's
                    // initOther cuts to 'module 2.4.10'. Key '6' supplies the URL.
                    downloadIntent.putExtra("PDFNAME", "module 2.4.10.1");
                    downloadIntent.putExtra("PDFURL", mapParent.get("6"));
                    // These two extras carry the same fixed values for both PDF cards.
                    downloadIntent.putExtra("UNLOCK", "DOWNLOAD");
                    downloadIntent.putExtra("SubModule", "UNLOCK");
                    startActivity(downloadIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Besides printing the stack trace, this listener logs the failure under the
                    // tag PDFFFF, which the video listeners do not do.
                    Log.e("PDFFFF", e.toString());
                }
            }
        });

        cvPdf2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The second PDF opens a different activity, DownloadPdf2_4_10_2, with URL key
                    // '7', but uses the same four extra names as the first.
                    Intent downloadIntent = new Intent(SubModule2_4UnloackActivity.this, DownloadPdf2_4_10_2.class);
                    downloadIntent.putExtra("PDFNAME", "module 2.4.10.2");
                    downloadIntent.putExtra("PDFURL", mapParent.get("7"));
                    downloadIntent.putExtra("UNLOCK", "DOWNLOAD");
                    downloadIntent.putExtra("SubModule", "UNLOCK");
                    startActivity(downloadIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("PDFFFF", e.toString());
                }
            }
        });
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
    public void initOther() {

    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void initViews() {
        cvVideo1 = findViewById(R.id.cvVideo1);
        cvVideo2 = findViewById(R.id.cvVideo2);
        cvVideo3 = findViewById(R.id.cvVideo3);
        cvVideo4 = findViewById(R.id.cvVideo4);
        cvVideo5 = findViewById(R.id.cvVideo5);
        cvPdf1 = findViewById(R.id.cvPdf1);
        cvPdf2 = findViewById(R.id.cvPdf2);

        tvVideo = findViewById(R.id.tvVideo);
        tvVideoA = findViewById(R.id.tvVideoA);
        tvVideoC = findViewById(R.id.tvVideoC);
        tvVideoE = findViewById(R.id.tvVideoE);
        tvVideoG = findViewById(R.id.tvVideoG);

        tvPdfA = findViewById(R.id.tvPdfA);
        tvPdfB = findViewById(R.id.tvPdfB);

        // Each label is code, a space, then title, matching the extras that the card's listener
        // sends.
        tvVideo.setText(getString(R.string.M2_2_4) + " " + getString(R.string.M2_2_4T));
        tvVideoA.setText(getString(R.string.M2_2_4_A) + " " + getString(R.string.M2_2_4_AT));
        tvVideoC.setText(getString(R.string.M2_2_4_C) + " " + getString(R.string.M2_2_4_CT));
        tvVideoE.setText(getString(R.string.M2_2_4_E) + " " + getString(R.string.M2_2_4_ET));
        tvVideoG.setText(getString(R.string.M2_2_4_G) + " " + getString(R.string.M2_2_4_GT));

        // Both PDF labels start with the M2_2_4_I code and differ by the '(1)' and '(2)' suffixes;
        // the second uses the M2_4_10_2T title.
        tvPdfA.setText(getString(R.string.M2_2_4_I) + "(1) " + getString(R.string.M2_2_4_IT));
        tvPdfB.setText(getString(R.string.M2_2_4_I) + "(2) " + getString(R.string.M2_4_10_2T));
    }

    @Override
    public void init() {
        // initOther is empty in this activity, so the work done here is the toolbar and then the
        // views.
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is consumed here and handed to backPressedL2. Other items fall through to
        // AppCompatActivity.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL2(SubModule2_4UnloackActivity.this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
