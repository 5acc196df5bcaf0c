/*
 * Hooks on a view holder, called when a drag or swipe starts and after it ends.
 */
package com.welrevia.levelone.interfaces;

public interface ItemTouchHelperViewHolder {
    void onItemSelected();

    void onItemClear();
}
