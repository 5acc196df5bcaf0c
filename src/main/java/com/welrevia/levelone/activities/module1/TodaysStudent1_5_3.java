/*
 * Shows the wrap-up screen for this step of the module. Two lists of image details, stored earlier
 * as JSON in separate shared preference files, are passed together to TodayStudentAdapter3 and
 * shown as a vertical list. On submit the screen stores module 1.6.1 as the next source, marks
 * module 1.5 complete under module 1 and opens the completion dialog that leads to
 * NeedForChange1_6. init() must bind the views before onCreate uses the list or the button.
 */
package com.welrevia.levelone.activities.module1;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.welrevia.R;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.levelone.adapter.TodayStudentAdapter3;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.model.moduleone.todaystudent1_5.MImageDetail;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TodaysStudent1_5_3 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    private Button btnSubmitStatement;
    private RecyclerView recyclerview1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todays_student1_5_3);
        // init() assigns btnSubmitStatement and recyclerview1 and sets up the list, so it has to
        // run before the adapter and click listener are attached below.
        init();
        // The old image list is kept under SELECTEDOLDIMAGE/OLDIMEGES as a JSON array; the
        // TypeToken keeps the generic element type so Gson builds MImageDetail objects. This
        // screen expects that value to have been written already.
        SharedPreferences shsSelImg = getSharedPreferences("SELECTEDOLDIMAGE", Context.MODE_PRIVATE);
        String output = shsSelImg.getString("OLDIMEGES", "");
        Gson gsonIn = new Gson();
        Type type = new TypeToken<ArrayList<MImageDetail>>() {
        }.getType();
        List<MImageDetail> list = gsonIn.fromJson(output, type);

        // The new image list comes from its own preference file and must hold a JSON array,
        // because its size is read straight after parsing.
        SharedPreferences shsSelImgNew = getSharedPreferences("SELECTEDNEWIMAGE", Context.MODE_PRIVATE);
        String outputNew = shsSelImgNew.getString("NEWIMEGES", "");
        Gson gsonInNew = new Gson();
        Type typeNew = new TypeToken<ArrayList<MImageDetail>>() {
        }.getType();
        List<MImageDetail> listNew = gsonInNew.fromJson(outputNew, typeNew);
        // Caching as many off-screen rows as there are new images keeps every row's view alive.
        // For example, with 6 images no row is recycled and rebound while scrolling.
        recyclerview1.setItemViewCacheSize(listNew.size());
        TodayStudentAdapter3 todayResponseAdapter = new TodayStudentAdapter3(list, listNew, this);
        recyclerview1.setAdapter(todayResponseAdapter);

        btnSubmitStatement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores "module 1.6.1" as SOURCE in NEXTSOURCE before the dialog moves on;
                // apply() writes in the background.
                SharedPreferences shsNextLevel = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                SharedPreferences.Editor editor = shsNextLevel.edit();
                editor.putString("SOURCE", "module 1.6.1");
                editor.apply();

                // Records module 1.5 as a completed sub-module of module 1 in the shared
                // completion state.
                SharedPrefSingleton.setCompleteSubModuleList(TodaysStudent1_5_3.this, "module 1.5", "module 1");
                SharedPrefSingleton.getCompleteModuleList(TodaysStudent1_5_3.this, "module 1.5");
                // The title puts the module name between quote marks ahead of the success text.
                // The message quotes the next module's name between two fixed strings.
                String title = "' " + getString(R.string.msgM1_5TodayStudent) + " ' " + getString(R.string.msg1TO5_1Success);
                String message = getString(R.string.msg1TO5_2Success) + " ' " +getString(R.string.msgM1_6NeedForChange) + " ' " +getString(R.string.msg1TO5_3Success) ;
                AlertDialogManager.displayModuleCompleteDialog(TodaysStudent1_5_3.this, title, message, NeedForChange1_6.class, true);
            }
        });
    }

    @Override
    public void initToolbar() {
        Toolbar vToolbar = (Toolbar) findViewById(R.id.toolbar);
        vToolbar.setLogo(R.drawable.avirata_android_nav);
        vToolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(vToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        RelativeLayout rlMainRoot = (RelativeLayout) findViewById(R.id.rlMainRoot);

        btnSubmitStatement = (Button) findViewById(R.id.btnSubmitStatement);

        recyclerview1 = (RecyclerView) findViewById(R.id.recyclerview1);
        // Fixed size lets RecyclerView skip re-measuring itself when item contents change.
        recyclerview1.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerview1.setLayoutManager(llm);
        recyclerview1.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerview1.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    public void initOther() {
        SessionManager sessionManager = new SessionManager(this);
    }

    @Override
    public void init() {
        initViews();
        initToolbar();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                AlertDialogManager.backPressed(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }

    }

    /**
     * The empty body does not call super, so the hardware back key does nothing here and the
     * toolbar up arrow is the way to leave.
     */
    public void onBackPressed() {
    }


}
