/*
 * Shows the notifications kept in the local database in a RecyclerView and lets the user swipe
 * rows left to delete them. onCreate runs init, which opens the database first because initViews
 * reads it, then sets up the toolbar and the list. Each swipe removes the record from the database
 * and the row from the adapter, then switches between the list and the empty message.
 */
package com.belberex.common.utilities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.belberex.R;
import com.belberex.common.BaseActivity;
import com.belberex.leveltwo.adapter.NotificationAdaptor;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.sqliteroom.AppDatabase;
import com.belberex.leveltwo.sqliteroom.sqmodels.MSNotificationMessages;

import java.util.ArrayList;

/**
 * Lists the push notifications stored on this device. A row swiped aside is deleted from the
 * list and from the database.
 */
public class NotificationActivity extends BaseActivity implements ActivityInitializer,
        RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {

    private RecyclerView rvNotification;
    private TextView tvNoNotification;
    private AppDatabase db;
    private NotificationAdaptor notificationAdaptor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void init() {
        // initOther must run before initViews, which reads db to load the list; the other order
        // throws a NullPointerException.
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public void initOther() {
        db = AppDatabase.getAppDatabase(this);
    }

    @Override
    public void initViews() {
        rvNotification = (RecyclerView) findViewById(R.id.rvNotification);
        tvNoNotification = (TextView) findViewById(R.id.tvNoNotification);
        // The adapter gets its own mutable copy of the DAO result.
        ArrayList<MSNotificationMessages> notificationList = new ArrayList<>(db.notificationMessagesDao().getAllNotifications());
        notificationAdaptor = new NotificationAdaptor(notificationList, this);
        rvNotification.setLayoutManager(new LinearLayoutManager(this));
        rvNotification.setItemAnimator(new DefaultItemAnimator());
        rvNotification.setAdapter(notificationAdaptor);
        // Only ItemTouchHelper.LEFT is passed as a direction, and this activity is the listener
        // that receives the swipes in onSwiped.
        new ItemTouchHelper(new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this)).attachToRecyclerView(rvNotification);
        // Runs after the adapter is set, so the first load already shows the empty message when
        // nothing is stored.
        showEmptyMessage();
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Removes the gap between the up arrow and the toolbar's content.
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // The title text is hidden; the up arrow finishes the activity in onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        // The item is read before removeItem while it is still at this position; removing first
        // would delete another row's record, or index past the end for the last row.
        MSNotificationMessages item = notificationAdaptor.getNotificationList().get(position);
        db.notificationMessagesDao().deleteItem(item.getId());
        notificationAdaptor.removeItem(position);
        showEmptyMessage();
    }

    /**
     * With nothing stored, only the empty-list message is shown.
     */
    private void showEmptyMessage() {
        boolean empty = notificationAdaptor.getItemCount() == 0;
        tvNoNotification.setVisibility(empty ? View.VISIBLE : View.GONE);
        rvNotification.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the saved app language before the activity's resources are first used.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
