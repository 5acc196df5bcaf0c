/*
 * Shows three cards, and each opens the same PDF viewer activity for one part of module 1.10. On
 * creation it wires up the views, the toolbar and the shared helpers. It then reads a JSON string
 * from the "M1COMPSTATUS" preferences under the key "module 1.10" and parses it into a map of
 * string keys to URLs. Each card's click handler passes a fixed part name, the URL stored under
 * that card's key ("1", "2" or "3") and a download flag to the viewer.
 */
package com.belberex.leveltwo.activities.module1;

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

import com.belberex.R;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class PDFTableView1_10 extends AppCompatActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener
{
    private CardView cvPdf1, cvPdf2,cvPdf3;
    /**
     * Holds the parsed JSON and stays null when nothing was stored, because Gson returns null for
     * an empty string. In that case every click throws inside its try block, the exception is
     * caught, and no viewer opens.
     */
    private HashMap<String, String> mapParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdftable_view1_10);
        // Must run before the listeners are attached, since it assigns the card fields that
        // setOnClickListener is called on.
        init();

        SharedPreferences preferences = getSharedPreferences("M1COMPSTATUS", Context.MODE_PRIVATE);
        String jsonStudent = preferences.getString("module 1.10", "");
        Gson gson = new Gson();
        // The TypeToken keeps the generic type, so Gson builds a HashMap<String, String>; for
        // example, {"1":"a","2":"b"} yields keys "1" and "2", and card three would pass a null
        // URL.
        mapParent = gson.fromJson(jsonStudent,new TypeToken<HashMap<String, String>>(){}.getType());

        Log.e("PDFFFF"," URL1111 "+  mapParent);
        cvPdf1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {


                    Intent intent = new Intent(PDFTableView1_10.this, UnloackPdfView1_10.class);
                    intent.putExtra( "PDFNAME", "module 1.10.1");
                    // Key "1" pairs with part name "module 1.10.1"; the other two cards follow the
                    // same pattern with "2" and "3".
                    intent.putExtra( "PDFURL" , mapParent.get("1") );
                    intent.putExtra( "DOWNLOAD" , "DOWNLOAD" );
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                    Log.e("PDFFFF" , " URL "+ (mapParent != null ? mapParent.get("1") : null));
                }



            }
        });

        cvPdf2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)  {
                try{
                    Intent intent = new Intent(PDFTableView1_10.this, UnloackPdfView1_10.class);
                    intent.putExtra( "PDFNAME", "module 1.10.2");
                    intent.putExtra( "PDFURL" , mapParent.get("2") );
                    intent.putExtra( "DOWNLOAD" , "DOWNLOAD" );

                    startActivity(intent);
                }catch (Exception e){}
            }
        });
        cvPdf3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)  {
                try{
                    Intent intent = new Intent(PDFTableView1_10.this, UnloackPdfView1_10.class);
                    intent.putExtra( "PDFNAME", "module 1.10.3");
                    intent.putExtra( "PDFURL" , mapParent.get("3") );
                    intent.putExtra( "DOWNLOAD" , "DOWNLOAD" );
                    startActivity(intent);
                }catch (Exception e){}
            }
        });
    }

    /**
     * The empty body replaces the default behaviour, so the hardware back button does not finish
     * this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        // Removes the start inset so the logo sits right next to the up arrow.
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns this toolbar after the setSupportActionBar call above.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }



    @Override
    public void initViews() {
        cvPdf1    =     findViewById(R.id.cvPdf1);
        cvPdf2    =     findViewById(R.id.cvPdf2);
        cvPdf3    =     findViewById(R.id.cvPdf3);
    }

    @Override
    public void initOther() {
        new SessionManager (this);
        SharedPrefSingleton.initSharedPreferences(getApplicationContext(), "NEXTSOURCE");
    }

    @Override
    public void init() {
        // Views are found first, then the toolbar is configured, then the session and preference
        // helpers are created.
        initViews();
        initToolbar();
        initOther();
    }



    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection shows a dialog; regaining it does nothing, and any exception
        // thrown while showing the dialog is discarded.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(PDFTableView1_10.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception ex) {
            }
        }

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow is handed to the dialog helper and consumed by returning true; any
                // other item falls through to the superclass.
                AlertDialogManager.backPressedL2(PDFTableView1_10.this);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public boolean checkValidation() {
        // Always reports false; this screen has no input to validate.
        return false;
    }
}
