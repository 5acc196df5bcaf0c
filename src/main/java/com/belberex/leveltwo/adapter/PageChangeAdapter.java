/*
 * Receives ViewPager scroll, selection and scroll-state events and ignores all three, as each
 * callback body is empty.
 */
package com.belberex.leveltwo.adapter;

import android.support.v4.view.ViewPager;

public class PageChangeAdapter implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {


    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
