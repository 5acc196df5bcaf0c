/*
 * Shows six cards, and each card opens the UnloackPdfView viewer for one module 2.1 document.
 * onCreate first runs init() to bind the views, toolbar and preferences. It then reads the JSON
 * stored under "module 2.1" in the "M2COMPSTATUS" preferences and parses it with Gson into a
 * string map. Each card's click listener sends a fixed file name as the PDFNAME extra and the map
 * URL for the matching key as the PDFURL extra. The system back key is ignored, so the toolbar
 * home arrow is the only way to leave this screen.
 */
package com.welrevia.levelone.activities.module2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.welrevia.R;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class PDFTableView extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    private CardView cvPdf1, cvPdf2, cvPdf3, cvPdf4, cvPdf5, cvPdf6;
    /**
     * Maps a section key such as "2.1.3" to its download URL; every card listener reads it when
     * clicked.
     */
    private HashMap<String, String> mapParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be set before init(), because initViews finds the cards in it and the
        // listener wiring below dereferences them.
        setContentView(R.layout.activity_pdftable_view);
        // call method to initialize basic settings
        init();

        SharedPreferences gpfs = getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE);
        String complete_json = gpfs.getString("module 2.1", "");

        Gson gson = new Gson();

        // The anonymous TypeToken subclass keeps the generic type, so Gson builds a
        // HashMap<String, String> rather than a raw map.
        mapParent = gson.fromJson(complete_json, new TypeToken<HashMap<String, String>>() {
        }.getType());

        // Card n sends the name "module 2.1.n.pdf" and the URL stored under "2.1.n". For example,
        // card 1 sends "module 2.1.1.pdf" and the value for "2.1.1". The viewer uses the name as
        // the local file name in its download folder.
        cvPdf1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception while building or starting the intent is caught. This card logs it
                // under the tag "PDFFFF"; the other five cards discard it silently.
                try {
                    Intent mIntent = new Intent(PDFTableView.this, UnloackPdfView.class);
                    mIntent.putExtra("PDFNAME", "module 2.1.1.pdf");
                    mIntent.putExtra("PDFURL", mapParent.get("2.1.1"));
                    startActivity(mIntent);
                } catch (Exception e) {
                    Log.e("PDFFFF", e.toString());
                }
            }
        });
        cvPdf2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    Intent mIntent = new Intent(PDFTableView.this, UnloackPdfView.class);
                    mIntent.putExtra("PDFNAME", "module 2.1.2.pdf");
                    mIntent.putExtra("PDFURL", mapParent.get("2.1.2"));
                    startActivity(mIntent);
                } catch (Exception e) {

                }
            }
        });
        cvPdf3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    Intent mIntent = new Intent(PDFTableView.this, UnloackPdfView.class);
                    mIntent.putExtra("PDFNAME", "module 2.1.3.pdf");
                    mIntent.putExtra("PDFURL", mapParent.get("2.1.3"));
                    startActivity(mIntent);
                } catch (Exception e) {


                }
            }
        });
        cvPdf4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    Intent mIntent = new Intent(PDFTableView.this, UnloackPdfView.class);
                    mIntent.putExtra("PDFNAME", "module 2.1.4.pdf");
                    mIntent.putExtra("PDFURL", mapParent.get("2.1.4"));
                    startActivity(mIntent);
                } catch (Exception e) {


                }
            }
        });
        cvPdf5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    Intent mIntent = new Intent(PDFTableView.this, UnloackPdfView.class);
                    mIntent.putExtra("PDFNAME", "module 2.1.5.pdf");
                    mIntent.putExtra("PDFURL", mapParent.get("2.1.5"));
                    startActivity(mIntent);
                } catch (Exception e) {


                }
            }
        });
        cvPdf6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    Intent mIntent = new Intent(PDFTableView.this, UnloackPdfView.class);
                    mIntent.putExtra("PDFNAME", "module 2.1.6.pdf");
                    mIntent.putExtra("PDFURL", mapParent.get("2.1.6"));
                    startActivity(mIntent);
                } catch (Exception e) {


                }
            }
        });

    }

    /**
     * This empty override swallows the system back key, so the screen closes only through the home
     * handling in onOptionsItemSelected.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void initToolbar() {

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);

        // setSupportActionBar must come before getSupportActionBar, which has no action bar to
        // configure until then.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public void initViews() {

        // Fills the six card fields that onCreate wires up right after init() returns.
        cvPdf1 = (CardView) findViewById(R.id.cvPdf1);
        cvPdf2 = (CardView) findViewById(R.id.cvPdf2);
        cvPdf3 = (CardView) findViewById(R.id.cvPdf3);
        cvPdf4 = (CardView) findViewById(R.id.cvPdf4);
        cvPdf5 = (CardView) findViewById(R.id.cvPdf5);
        cvPdf6 = (CardView) findViewById(R.id.cvPdf6);
    }

    @Override
    public void initOther() {
        // The SessionManager instance is not stored, so only its constructor's work takes effect.
        // SharedPrefSingleton is initialised with the preference name "NEXTSOURCE".
        new SessionManager(this);
        SharedPrefSingleton.initSharedPreferences(getApplicationContext(), "NEXTSOURCE");
    }


    @Override
    public void init() {
        // Views are bound first so the card fields are set before onCreate attaches the listeners.
        initViews();
        initToolbar();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        // Always returns false; this screen has no input to validate.
        return false;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection triggers a dialog; a regained connection does nothing. Any
        // failure while showing the dialog is ignored.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(PDFTableView.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {

            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow is handed to AlertDialogManager.backPressed, and returning true stops
            // further handling; every other item falls through to the default.
            AlertDialogManager.backPressed(PDFTableView.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
