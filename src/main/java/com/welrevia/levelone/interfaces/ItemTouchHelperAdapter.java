/*
 * Receives item moves and dismissals, by adapter position, from SimpleItemTouchHelperCallback.
 */
package com.welrevia.levelone.interfaces;

public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);
    void onItemDismiss(int position);
}
