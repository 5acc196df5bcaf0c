/*
 * View holder hooks that SimpleItemTouchHelperCallback calls when a drag or swipe starts and when
 * it ends.
 */
package com.belberex.leveltwo.interfaces;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();


    void onItemClear();

}
