/*
 * Backs a ViewPager with an ordered list of AbstractStep fragments that callers grow with add or
 * replace with set, each change calling notifyDataSetChanged. Item ids come from object identity,
 * and getItemPosition reports a step's current index or POSITION_NONE once it has left the list.
 * So the pager drops the pages of removed steps and moves the pages of steps that only changed
 * place.
 */
package com.belberex.leveltwo.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belberex.common.AbstractStep;
import com.belberex.leveltwo.interfaces.Pageable;

import java.util.ArrayList;
import java.util.List;

public class PageAdapter extends FragmentPagerAdapter implements Pageable {
    private final ArrayList<AbstractStep> fragments;

    public PageAdapter(FragmentManager fm) {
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
        // Clearing before addAll makes set a full replacement, and steps missing from the new list
        // then map to POSITION_NONE.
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

    @Override
    public long getItemId(int position) {
        // Distinct steps get distinct fragment tags, so replaced pages are not reused.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // indexOf compares with equals, so a step that is now third in the list yields 2 and its
        // page moves there.
        int index = fragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }
}
