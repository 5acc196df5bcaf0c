/*
 * Backs a ViewPager with a list of AbstractStep fragments through FragmentStatePagerAdapter, which
 * saves the state of off-screen fragments and destroys them instead of keeping them. Steps are
 * appended with add or replaced as a whole with set.
 */
package com.belberex.leveltwo.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belberex.common.AbstractStep;
import com.belberex.leveltwo.interfaces.Pageable;

import java.util.ArrayList;
import java.util.List;

public class PageStateAdapter extends FragmentStatePagerAdapter implements Pageable {
    private final ArrayList<AbstractStep> fragments;

    public PageStateAdapter(FragmentManager fm) {
        super(fm);
        fragments = new ArrayList<>();
    }

    @Override
    public void add(AbstractStep step) {
        fragments.add(step);
        notifyDataSetChanged();
    }

    @Override
    public void set(List<AbstractStep> steps) {
        // Clearing first makes set a replacement rather than an append, and notifyDataSetChanged
        // then refreshes the page count.
        fragments.clear();
        fragments.addAll(steps);
        notifyDataSetChanged();
    }

    @Override
    public AbstractStep getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
