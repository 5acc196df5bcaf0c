/*
 * Holds the same step list as PageAdapter but extends FragmentStatePagerAdapter, which saves
 * off-screen fragments' state and destroys them. getItemPosition is not overridden, so the default
 * POSITION_UNCHANGED applies, and pages already created keep their slots after set.
 */
package com.welrevia.levelone.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welrevia.common.AbstractStep;
import com.welrevia.levelone.interfaces.Pageable;

import java.util.ArrayList;
import java.util.List;

public class PageStateAdapter extends FragmentStatePagerAdapter implements Pageable {

    private final ArrayList<AbstractStep> fragments = new ArrayList<>();

    public PageStateAdapter(FragmentManager fm) {
        super(fm);
    }

    public void add(AbstractStep item) {
        fragments.add(item);
        notifyDataSetChanged();
    }

    public void set(List<AbstractStep> items) {
        fragments.clear();
        fragments.addAll(items);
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
