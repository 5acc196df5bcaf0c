/*
 * Maps this module's data-bound layouts to their generated binding classes and back. getDataBinder
 * turns a layout resource id into a local index through INTERNAL_LAYOUT_ID_LOOKUP, checks the root
 * view's tag, and builds the matching binding. getLayoutId and convertBrIdToString answer reverse
 * lookups from the two nested holder classes. collectDependencies returns the mappers of other
 * modules, which cover layouts not registered here.
 */
package com.prirolix;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.prirolix.databinding.ActivityLevelDashboardBindingImpl;
import com.prirolix.databinding.ActivityLoginBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@android.support.annotation.Keep
@SuppressWarnings("deprecation")
public class DataBinderMapperImpl extends android.databinding.DataBinderMapper {

     /**
      * Local indices start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means
      * the layout is not one of this module's.
      */
     private static final int LAYOUT_ACTIVITYLEVELDASHBOARD = 1;

     private static final int LAYOUT_ACTIVITYLOGIN = 2;
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);
    static {
         INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirolix.R.layout.activity_level_dashboard, LAYOUT_ACTIVITYLEVELDASHBOARD);
         INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirolix.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    }
    @Override
    public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent component, View view, int layoutId) {
        // For example R.layout.activity_login yields 2, while any unregistered id yields 0 and
        // falls through to return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // The tag written into the inflated root is what identifies which layout variant the
            // view came from, so a view without one cannot be bound.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
               case  LAYOUT_ACTIVITYLEVELDASHBOARD: {
                  // Only the tag ending in _0 is accepted; any other tag fails with the received
                  // value in the message instead of returning a binding built over the wrong view
                  // tree.
                  if ("layout/activity_level_dashboard_0".equals(tag)) {
                            return new ActivityLevelDashboardBindingImpl(component, view);
                  }
                  throw new IllegalArgumentException("The tag for activity_level_dashboard is invalid. Received: " + tag);
               }
               case  LAYOUT_ACTIVITYLOGIN: {
                  if ("layout/activity_login_0".equals(tag)) {
                            return new ActivityLoginBindingImpl(component, view);
                  }
                  throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
               }
            }
        }
        return null;
    }

    @Override
    public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array gives null before any lookup, so views[0] below is never read out
        // of range.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag or one not in the table both yield 0; "layout/activity_login_0" gives
        // R.layout.activity_login.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for ids with no entry; 1 gives "viewModel", matching the BR constant of
        // that value.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.solvirex.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holder classes keep each map unbuilt until a lookup first touches it, since the JVM
     * initializes a nested class on first use.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(3);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "viewModel");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

        static {
            sKeys.put("layout/activity_level_dashboard_0", com.prirolix.R.layout.activity_level_dashboard);
            sKeys.put("layout/activity_login_0", com.prirolix.R.layout.activity_login);
        }
    }
}
