/*
 * Activity for a module 1.4 baseline test screen whose Next button records module 1.5 as the next
 * source, marks module 1.4 of module 1 complete, and opens a completion dialog that leads to
 * TodaysStudent1_5. onCreate sets the layout and then runs init, which finds views, sets up the
 * toolbar and applies window settings in that order. The toolbar up arrow goes through
 * AlertDialogManager.backPressed, while the system back key is swallowed. Losing connectivity
 * shows a disconnection dialog.
 */
package com.welrevia.levelone.activities.module1;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.welrevia.R;
import com.welrevia.common.utilities.ActivityLayoutAnimation;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.levelone.interfaces.ActivityInitializer;

public class BaselineTest1_4_3_1 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    //========================================================================================
    //
    //                                      Class / Instance / Of Variables ...
    //
    //========================================================================================

    //-------- [ Buttons ] ----------------//
    private Button btnNext;


    //========================================================================================
    //
    //                                      Life Cycle / Method ...
    //
    //========================================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baseline1_4_3_1);

        // Must run before the listener below is attached, because btnNext is only assigned in
        // initViews; without it the next line would throw a NullPointerException.
        init();

        btnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Stores "module 1.5" under key "SOURCE" in the private "NEXTSOURCE" preferences;
                // apply writes in the background, so the dialog is not held up by disk I/O.
                SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("SOURCE", "module 1.5");
                editor.apply();

                SharedPrefSingleton.setCompleteSubModuleList(BaselineTest1_4_3_1.this, "module 1.4","module 1");
                SharedPrefSingleton.getCompleteModuleList(BaselineTest1_4_3_1.this, "module 1.4");
                // The test name is wrapped in quote marks and followed by the success text, e.g.
                // "' <test name> ' <success text>".
                String title =  "' "+getString(R.string.msgM1_4BaseLineTestTwo)+" '" +" "+getString(R.string.msg1TO5_1Success);
                String msg =    getString(R.string.msg1TO5_2Success)+" ' "+getString(R.string.msgM1_5TodayStudent)+" '"+" "+getString(R.string.msg1TO5_3Success);
                // TodaysStudent1_5 is passed as the activity the completion dialog moves on to.
                AlertDialogManager.displayModuleCompleteDialog(BaselineTest1_4_3_1.this, title, msg, TodaysStudent1_5.class, false);
            }
        });
    }
    @Override
    public void initToolbar() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        // A zero inset places the logo directly beside the up arrow.
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // The title is hidden so only the logo shows; getSupportActionBar is available because
        // setSupportActionBar ran first.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Used to Display Back button on Tool Bar
    }

    @Override
    public void initOther() {

        // Used to hide keyboard on Activity Launch
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alert = new AlertDialogManager();
        ActivityLayoutAnimation animation = new ActivityLayoutAnimation(BaselineTest1_4_3_1.this);
        SessionManager session = new SessionManager(BaselineTest1_4_3_1.this);

    }

    @Override
    public void init() {

        // Views come first so that later steps and onCreate can rely on btnNext being set.
        initViews();
        initToolbar();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        if (!isConnected) {
            // Any exception from showing the dialog is caught and ignored, so a connectivity
            // change never crashes the screen.
            try {
                AlertDialogManager.showDialog(BaselineTest1_4_3_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void initViews() {
        btnNext = (Button) findViewById(R.id.btnNext);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in initToolbar arrives here as android.R.id.home.
            case android.R.id.home:
                AlertDialogManager.backPressed(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Does not call super, so the system back key does nothing; leaving goes through the toolbar
     * up arrow or the completion dialog.
     */
    @Override
    public void onBackPressed() {
    }
}
