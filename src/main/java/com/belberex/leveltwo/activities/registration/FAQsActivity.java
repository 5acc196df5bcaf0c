/*
 * Shows a static FAQ page. HTML stored in the mdFAQs string resource is parsed into styled text in
 * a TextView, beneath a toolbar that has a logo and an up arrow.
 */
package com.belberex.leveltwo.activities.registration;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import com.belberex.R;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.leveltwo.interfaces.ActivityInitializer;

public class FAQsActivity extends AppCompatActivity implements ActivityInitializer {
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
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // The title is hidden so the logo stands alone, and the up arrow is turned on.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        tvFaqDetails = findViewById(R.id.tvFaqDetails);

 //*****HTML Page*****
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvFaqDetails.setText(Html.fromHtml(getString(R.string.mdFAQs)));
        } else {
            tvFaqDetails.setText(Html.fromHtml(getString(R.string.mdFAQs), Html.FROM_HTML_MODE_LEGACY));
        }
    }

    @Override
    public void initOther() {

    }

    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        // The screen has no inputs, so validation always returns false.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The up arrow hands navigation to backPressedL2 and consumes the event.
            AlertDialogManager.backPressedL2(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
