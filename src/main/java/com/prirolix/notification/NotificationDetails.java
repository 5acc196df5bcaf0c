/*
 * Shows one notification taken from the launching intent: its message text and, when a URL is
 * given, an image loaded by Glide. onCreate installs the toolbar as the action bar before filling
 * the views. The up arrow it enables is handled in onOptionsItemSelected.
 */
package com.prirolix.notification;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prirolix.R;
import com.welrevia.common.utilities.base.BaseActivity;

/**
 * One notification: its message (links in it can be opened) and its picture, from the extras
 * notify_message and notify_url that NotificationAdaptor puts.
 */
public class NotificationDetails extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must be the action bar before getSupportActionBar is used on the next two
        // lines.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up arrow sends android.R.id.home, which onOptionsItemSelected handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView tvNotifyMessage = (TextView) findViewById(R.id.tvNotifyMessage);
        ImageView ivNotifyImage = (ImageView) findViewById(R.id.ivNotifyImage);
        // A missing extra gives null, which the TextView shows as empty text.
        tvNotifyMessage.setText(getIntent().getStringExtra("notify_message"));
        String url = getIntent().getStringExtra("notify_url");
        // No picture URL (null or empty) hides the image.
        if (url == null || url.equals("")) {
            ivNotifyImage.setVisibility(View.GONE);
        } else {
            // Glide loads the image asynchronously, bound to this activity's lifecycle.
            Glide.with(this).load(url).into(ivNotifyImage);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up only closes this screen, returning to whatever is below it in the back stack.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
