/*
 * Shows a fixed help text: onCreate sets the layout and calls init, which sets up the toolbar
 * first and then the views. The FAQ string resource is parsed as HTML into a single TextView. The
 * up arrow goes through the shared back-press dialog and does not finish the screen directly.
 */
package com.welrevia.levelone.activities.registration;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import com.welrevia.R;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.levelone.interfaces.ActivityInitializer;

/**
 * Static help screen of level one (drawer FAQ): renders the FAQ string resource as HTML under a logo
 * toolbar, like the level-two FAQ screen.
 */
public class FAQsActivity extends AppCompatActivity implements ActivityInitializer {
    /**
     * Holds the parsed FAQ text; it is assigned in initViews.
     */
    TextView tvFaqDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faqs);
        init();
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The logo replaces the title, which is hidden below; a zero inset puts the logo right
        // after the up arrow.
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        tvFaqDetails = findViewById(R.id.tvFaqDetails);
        // Below Android N only the one-argument fromHtml exists; from N onwards the flag form is
        // used, and legacy mode keeps the same block spacing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvFaqDetails.setText(Html.fromHtml(getString(R.string.mdFAQs)));
        } else {
            tvFaqDetails.setText(Html.fromHtml(getString(R.string.mdFAQs), Html.FROM_HTML_MODE_LEGACY));
        }
    }

    /**
     * There is nothing to set up beyond the toolbar and the text.
     */
    @Override
    public void initOther() {

    }

    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    /**
     * Always false, as the screen has no input to check.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow asks before going back to the level-one Dashboard.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressed(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
