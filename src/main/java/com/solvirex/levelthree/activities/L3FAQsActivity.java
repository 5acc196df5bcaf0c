/*
 * Shows the level-three FAQ screen. onCreate inflates the layout, then init runs toolbar, view and
 * other setup in that order. The FAQ body is an HTML string resource rendered into a TextView. The
 * toolbar's up arrow is sent to AlertDialogManager.backPressedL3 instead of the default handling.
 */
package com.solvirex.levelthree.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import com.welrevia.common.utilities.AlertDialogManager;
import com.solvirex.R;
import com.belberex.leveltwo.interfaces.ActivityInitializer;

public class L3FAQsActivity extends AppCompatActivity implements ActivityInitializer {

    TextView tvFaqDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faqs_l3);
      // init has to follow setContentView, because initToolbar and initViews look up views in the
      // inflated layout.
      init();
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        tvFaqDetails=findViewById(R.id.tvFaqDetails);

        // The two-argument Html.fromHtml overload exists only from API 24 (N), so older devices
        // use the one-argument form. Both forms parse the same string resource.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

            tvFaqDetails.setText(Html.fromHtml(getString(R.string.mdFAQsL3)));
        }else {

            tvFaqDetails.setText(Html.fromHtml(getString(R.string.mdFAQsL3),Html.FROM_HTML_MODE_LEGACY));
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true consumes the up-arrow press, so the superclass never handles it.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL3(L3FAQsActivity.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean checkValidation() {
        // Always reports false; this screen has no input.
        return false;
    }
}
