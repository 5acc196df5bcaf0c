/*
 * Shows the unlocked 3.17 screen with fixed index and title text, and lets the user save the file
 * whose URL was stored under "module 3.17" in the M3COMPSTATUS preferences. onCreate builds the
 * views through init, then reads that stored URL and the PDFNAME and UNLOCK extras into fields.
 * The options menu later reads those fields to decide whether the download item shows and what it
 * fetches. Leaving the screen goes through AlertDialogManager.backPressedL2 from both the button
 * and the toolbar home item, while the system back key does nothing.
 */
package com.belberex.leveltwo.activities.module3;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.belberex.R;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.AsyncFileDownloader;
import com.belberex.common.utilities.FileOperation;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.jsibbold.zoomage.ZoomageView;

import java.io.File;
import java.util.HashMap;

public class UnloackPdfView3_17 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener, OnPageChangeListener, OnLoadCompleteListener, OnRenderListener {
    private String pdfName = "", pdfUrl = "",download="";
    private static String strConvertedNum, strCnvertdNum;
    private TextView tvTitle,tvIndex;
    private Button btnSubmit;
    private File pdfFile;
    private LoadingProgressBar dialogs;
    private HashMap<String, String> mapParent;
    ZoomageView ivBlankMindMap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView below, because the platform
        // rejects feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_unlock_sankalp_chitra);
        // init must run before the click listener further down, since btnSubmit is only looked up
        // inside initViews and would still be null otherwise.
        init();
        SharedPreferences pref = getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE);
        String savedPdfUrl = pref.getString("module 3.17", "");
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                pdfName = extras.getString("PDFNAME");
                // The URL comes from the preferences, not from the intent, and is copied only when
                // extras exist. An intent without extras leaves pdfUrl and download empty, which
                // hides the download item.
                pdfUrl = savedPdfUrl;
                download = extras.getString("UNLOCK");
                String downloadPdf = pdfUrl;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // When permissions are already held, the folder is created at once. Otherwise
        // onRequestPermissionsResult creates it after the user answers the request.
        if (AlertDialogManager.checkPermissions(UnloackPdfView3_17.this)) {
            FileOperation.createFolder();
        }
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogManager.backPressedL2(UnloackPdfView3_17.this);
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
    public void initViews() {
        ivBlankMindMap = findViewById(R.id.ivBlankMindMap);
        tvIndex = findViewById(R.id.tvIndex);
        tvTitle = findViewById(R.id.tvTitle);
        tvIndex.setText(getString(R.string.M3_17));
        tvTitle.setText(getString(R.string.M3_17T));
        btnSubmit=findViewById(R.id.btnSubmit);
        // The button is relabelled as "previous", and its listener leads back rather than
        // submitting anything.
        btnSubmit.setText(getString(R.string.btn_Prev));
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            try {
                // Only a lost connection shows a dialog, and any exception thrown while showing it
                // is ignored.
                AlertDialogManager.showDialog(UnloackPdfView3_17.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void init() {
        // Views are looked up first, so the toolbar setup and initOther run after every field they
        // could use is set.
        initViews();
        initToolbar();
        initOther();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void loadComplete(int nbPages) {

    }

    @Override
    public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == AlertDialogManager.MULTIPLE_PERMISSIONS) {
            // Only the first entry of grantResults is checked, so the folder is created when the
            // first permission in the request was granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                FileOperation.createFolder();
            }
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped by LocaleHelper before any resource is read, so the
        // getString calls in initViews use the chosen locale.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * With an empty body the system back key has no effect. The user leaves through the home arrow
     * or the button, and both call backPressedL2.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void initOther() {
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_download_pdf, menu);

        // The equals check is written so that it also works on null. For example, UNLOCK =
        // "DOWNLOAD" keeps the item, while any other value or no extra hides it.
        if(!"DOWNLOAD".equals(download))
        {
            menu.findItem(R.id.mnu_download).setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            AlertDialogManager.backPressedL2(UnloackPdfView3_17.this);
            return true;
        }
        if(id==R.id.mnu_download)
        {
            // The saved name is pdfName plus ".jpg", so PDFNAME "Chart" is saved as "Chart.jpg".
            String FileName=pdfName + ".jpg";
            new AsyncFileDownloader(this).execute(pdfUrl,FileName);

        }
        // A download tap falls through to the superclass instead of returning true.
        return super.onOptionsItemSelected(item);
    }




}
