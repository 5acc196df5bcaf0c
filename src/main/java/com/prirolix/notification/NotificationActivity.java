/*
 * Loads every stored notification from the local database once, in initViews, and gives the list
 * to NotificationAdaptor. The list is not reloaded while the screen is open, so notifications
 * stored later appear only when the screen is created again. init runs initOther before initViews
 * because loading needs the database handle.
 */
package com.prirolix.notification;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.prirolix.R;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.belberex.leveltwo.sqliteroom.AppDatabase;
import com.belberex.leveltwo.sqliteroom.sqmodels.MSNotificationMessages;

import java.util.ArrayList;

/**
 * Lists the notifications stored on this device, newest first. A row opens NotificationDetails.
 */
public class NotificationActivity extends BaseActivity implements ActivityInitializer {

    private RecyclerView rvNotification;
    private TextView tvNoNotification;
    /**
     * Set in initOther and used only to load the list.
     */
    private AppDatabase db;
    private ArrayList<MSNotificationMessages> notificationList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in initToolbar closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void init() {
        initOther();
        initViews();
        initToolbar();
    }

    @Override
    public void initOther() {
        db = AppDatabase.getAppDatabase(this);
    }

    @Override
    public void initViews() {
        rvNotification = (RecyclerView) findViewById(R.id.rvNotification);
        tvNoNotification = (TextView) findViewById(R.id.tvNoNotification);
        // Copied into a new ArrayList for the adapter; the query runs directly on the calling
        // thread.
        notificationList = new ArrayList<>(db.notificationMessagesDao().getAllNotifications());
        // With nothing stored, only the empty-list message is shown.
        if (notificationList.isEmpty()) {
            tvNoNotification.setVisibility(View.VISIBLE);
            rvNotification.setVisibility(View.GONE);
        } else {
            tvNoNotification.setVisibility(View.GONE);
            rvNotification.setVisibility(View.VISIBLE);
        }
        // The adapter is attached even when the list is empty, so the hidden list is still set up.
        rvNotification.setLayoutManager(new LinearLayoutManager(this));
        rvNotification.setItemAnimator(new DefaultItemAnimator());
        rvNotification.setAdapter(new NotificationAdaptor(notificationList, this));
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        SharedPreferences pref = getApplicationContext().getSharedPreferences("REGISTRATION", MODE_PRIVATE);
        String strCurrentLevel = pref.getString("CURRENTLEVELL", "");
        if (strCurrentLevel.equals("1")) {
            toolbar.setLogo(R.drawable.avirata_android_nav);
        }
        if (strCurrentLevel.equals("2")) {
            toolbar.setLogo(R.drawable.aviratalogolt);
        }
        // Unlike SendNotification's toolbar, "completed" also gets the level-three logo; any other
        // value leaves the default logo.
        if (strCurrentLevel.equals("3") || strCurrentLevel.equals("completed")) {
            toolbar.setLogo(R.drawable.aviratalogolevelthree);
        }
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean checkValidation() {
        // Required by ActivityInitializer; this screen has no input, so it always returns false,
        // and nothing in this class calls it.
        return false;
    }
}
