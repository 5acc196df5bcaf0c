/*
 * Backs a ViewPager with a list of AbstractStep fragments. add and set change the list and then
 * call notifyDataSetChanged, and the overridden item id and position let the pager rebuild pages
 * when the list changes.
 */
package com.welrevia.levelone.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welrevia.common.AbstractStep;
import com.welrevia.levelone.interfaces.Pageable;

import java.util.ArrayList;
import java.util.List;

public class PageAdapter extends FragmentPagerAdapter implements Pageable {

    private final ArrayList<AbstractStep> fragments = new ArrayList<>();

    public PageAdapter(FragmentManager fm) {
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

    @Override
    public long getItemId(int position) {
        // Distinct steps get distinct fragment tags, so replaced pages are not reused.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        // A step still in the list reports its new index. A step no longer present returns
        // POSITION_NONE, so the pager removes its page after set.
        return index >= 0 ? index : POSITION_NONE;
    }
}
