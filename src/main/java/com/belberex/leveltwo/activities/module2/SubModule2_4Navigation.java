/*
 * Builds the module 2.4 navigation screen as a vertical RecyclerView of eleven labels, each made
 * by joining a code string and a title string from resources, and hands the list to
 * Sub2_4NavAdapter together with this activity. Before the toolbar and list are built, init reads
 * the last saved source name from the NEXTSOURCE preferences. It cuts that name down to a
 * sub-module prefix and stores the matching index, 0 to 10, through SharedPrefSingleton. The
 * toolbar's up arrow is sent to AlertDialogManager.backPressedL2 instead of the default up
 * navigation.
 */
package com.belberex.leveltwo.activities.module2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.belberex.R;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.leveltwo.adapter.Sub2_4NavAdapter;
import com.belberex.leveltwo.interfaces.ActivityInitializer;

import java.util.ArrayList;
import java.util.List;

public class SubModule2_4Navigation extends BaseActivity implements ActivityInitializer {
    private RecyclerView rvNavigation;
    /**
     * Adapter built in initViews from the eleven labels; it is assigned once per onCreate.
     */
    private Sub2_4NavAdapter sub2_4NavAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module2_4_navigation);
        // The layout must be set before init, because initToolbar and initViews look up views
        // inside it and would get null otherwise.
        init();
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was installed on the line
        // before. The title is hidden so only the logo shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void initViews() {
        rvNavigation = findViewById(R.id.rvNavigation);
        // Fixed size tells RecyclerView that its own bounds don't depend on the adapter's
        // contents, so it can skip a full layout pass when items change.
        rvNavigation.setHasFixedSize(true);
        LinearLayoutManager llManager = new LinearLayoutManager(this);
        rvNavigation.setLayoutManager(llManager);
        rvNavigation.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvNavigation.setItemAnimator(new DefaultItemAnimator());
        List<String> mModule2_3List = new ArrayList<>();
        mModule2_3List.add(getString(R.string.M2_2_4)+" "+getString(R.string.M2_2_4_0T));
        mModule2_3List.add(getString(R.string.M2_2_4)+" "+getString(R.string.M2_2_4TT));
        mModule2_3List.add(getString(R.string.M2_2_4_A)+" "+getString(R.string.M2_2_4_AT));
        mModule2_3List.add(getString(R.string.M2_2_4_B)+" "+getString(R.string.M2_2_4_BT));
        mModule2_3List.add(getString(R.string.M2_2_4_C)+" "+getString(R.string.M2_2_4_CT));
        mModule2_3List.add(getString(R.string.M2_2_4_D)+" "+getString(R.string.M2_2_4_DT));
        mModule2_3List.add(getString(R.string.M2_2_4_E)+" "+getString(R.string.M2_2_4_ET));
        mModule2_3List.add(getString(R.string.M2_2_4_F)+" "+getString(R.string.M2_2_4_FT));
        mModule2_3List.add(getString(R.string.M2_2_4_G)+" "+getString(R.string.M2_2_4_GT));
        mModule2_3List.add(getString(R.string.M2_2_4_H)+" "+getString(R.string.M2_2_4_HT));
        mModule2_3List.add(getString(R.string.M2_2_4_I)+" "+getString(R.string.M2_2_4_IT));
        // Caching as many off-screen views as there are rows (11) keeps every row's view out of
        // the recycled pool, so rows are not rebound while scrolling.
        int count = mModule2_3List.size();
        rvNavigation.setItemViewCacheSize(count);
        sub2_4NavAdapter = new Sub2_4NavAdapter(mModule2_3List, this);
        rvNavigation.setAdapter(sub2_4NavAdapter);
    }

    @Override
    public void initOther() {
        SharedPreferences prefs = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        // An unset SOURCE reads as an empty string of length 0, which skips the trimming and lands
        // in the default case with index 0.
        String nextValue = prefs.getString("SOURCE", "");
        String sourceNext = "";
        if(nextValue.length()>11){
            if(nextValue.equals("module 2.4.10.1") || nextValue.equals("module 2.4.10.2")){
                sourceNext = nextValue.substring(0, 13);
            }else{
                sourceNext = nextValue.substring(0, 12);
            }
        }
        // Each case stores the sub-module number as an int. Index 0 is written both for 'module
        // 2.4.0' and for any prefix not listed.
        switch (sourceNext) {
            case "module 2.4.0":
                SharedPrefSingleton.setSubModule2_4List(SubModule2_4Navigation.this, 0);
                break;
            case "module 2.4.10":
                SharedPrefSingleton.setSubModule2_4List(SubModule2_4Navigation.this, 10);
                break;
            case "module 2.4.1":
                SharedPrefSingleton.setSubModule2_4List(SubModule2_4Navigation.this, 1);
                break;
            case "module 2.4.2":
                SharedPrefSingleton.setSubModule2_4List(SubModule2_4Navigation.this, 2);
                break;
            case "module 2.4.3":
                SharedPrefSingleton.setSubModule2_4List(SubModule2_4Navigation.this, 3);
                break;
            case "module 2.4.4":
                SharedPrefSingleton.setSubModule2_4List(SubModule2_4Navigation.this, 4);
                break;
            case "module 2.4.5":
                SharedPrefSingleton.setSubModule2_4List(SubModule2_4Navigation.this, 5);
                break;
            case "module 2.4.6":
                SharedPrefSingleton.setSubModule2_4List(SubModule2_4Navigation.this, 6);
                break;
            case "module 2.4.7":
                SharedPrefSingleton.setSubModule2_4List(SubModule2_4Navigation.this, 7);
                break;
            case "module 2.4.8":
                SharedPrefSingleton.setSubModule2_4List(SubModule2_4Navigation.this, 8);
                break;
            case "module 2.4.9":
                SharedPrefSingleton.setSubModule2_4List(SubModule2_4Navigation.this, 9);
                break;
            default:
                SharedPrefSingleton.setSubModule2_4List(SubModule2_4Navigation.this, 0);
                break;
        }
    }

    @Override
    public void init() {
        // initOther runs first, so the stored index is written before the toolbar and list are
        // created.
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is intercepted, and returning true consumes it. Every other
        // item goes on to the base class.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL2(SubModule2_4Navigation.this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
