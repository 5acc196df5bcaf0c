/*
 * Lists the module 1.9 PDFs as cards and opens the viewer activity for the card that is tapped. On
 * creation it sets up the views, toolbar and shared preferences. It then reads a JSON string map
 * from the "M1COMPSTATUS" preferences under the key "module 1.9". Each card takes its URL from
 * that map by key "1" or "2" and passes it to UnloackPdfView1_9 as an extra, along with a display
 * name and a "DOWNLOAD" flag.
 */
package com.solvirex.levelthree.activities.mod1;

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

import com.welrevia.common.utilities.AlertDialogManager;
import com.solvirex.R;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Objects;

public class PDFTableView1_9 extends AppCompatActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    private CardView cvPdf1,cvPdf2,cvPdf3;
    /**
     * Maps card number to PDF URL as parsed from the stored JSON. It stays null when nothing is
     * stored, because Gson returns null for an empty string.
     */
    private HashMap<String,String>mapParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdftable_view1_11);
        // init() must run first so that the card fields are set before the listeners below are
        // attached to them.
        init();

        SharedPreferences pref = getSharedPreferences("M1COMPSTATUS",Context.MODE_PRIVATE);
        String getJsonM1CompletedState = pref.getString("module 1.9","");

        Gson gson = new Gson();
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        mapParent = gson.fromJson(getJsonM1CompletedState, type);

        Log.e("PDFFFF"," URL1111 "+mapParent);
        cvPdf1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    Intent intent =new Intent(PDFTableView1_9.this,UnloackPdfView1_9.class);
                    intent.putExtra("PDFNAME","module 1.9.1");
                    // When mapParent is null, this get throws a NullPointerException, so the catch
                    // below logs the URL and the viewer is not opened.
                    intent.putExtra("PDFURL",mapParent.get("1"));
                    intent.putExtra("DOWNLOAD","DOWNLOAD");
                    startActivity(intent);

                }catch (Exception e){
                    e.printStackTrace();
                    Log.e("PDFFFF"," URL "+(mapParent == null ? null : mapParent.get("1")));
                }
            }
        });
        // Works like the first card but uses key "2" and the name module 1.9.2, and any failure is
        // dropped without logging.
        cvPdf2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    Intent intent =new Intent(PDFTableView1_9.this,UnloackPdfView1_9.class);
                    intent.putExtra("PDFNAME","module 1.9.2");
                    intent.putExtra("PDFURL",mapParent.get("2"));
                    intent.putExtra("DOWNLOAD","DOWNLOAD");
                    startActivity(intent);

                }catch (Exception ignored){

                }
            }
        });

    }

    /**
     * Always reports false because this screen has no input to validate.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        cvPdf1 = findViewById(R.id.cvPdf1);
        cvPdf2 = findViewById(R.id.cvPdf2);

    }

    @Override
    public void initOther() {
        new SessionManager(this);
        SharedPrefSingleton.initSharedPreferences(getApplicationContext(),"NEXTSOURCE");
    }

    @Override
    public void init() {
        initViews();
        initToolbar();
        initOther();
    }

    /**
     * Left empty so the hardware back key does nothing here; leaving the screen goes through the
     * toolbar home item instead.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Only a lost connection shows the dialog, and any exception raised while showing it is
     * swallowed.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected)
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection),getString(R.string.intr_dissconnect));
            }catch (Exception e){

            }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow is handed to AlertDialogManager.backPressedL3 and consumed; other
        // items fall through to the default handling.
        if(item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL3(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
