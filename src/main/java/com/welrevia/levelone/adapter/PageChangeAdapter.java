package com.welrevia.levelone.adapter;

import android.support.v4.view.ViewPager;

/**
 * All three callbacks do nothing, so a subclass overrides only the ones it needs.
 */
public class PageChangeAdapter implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Empty to implement.
    }

    @Override
    public void onPageSelected(int arg0) {
        // Empty to implement.
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // Empty to implement.
    }
}
