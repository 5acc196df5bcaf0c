/*
 * Adapter callbacks that SimpleItemTouchHelperCallback invokes with positions when an item moves
 * or is dismissed.
 */
package com.belberex.leveltwo.interfaces;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);


    void onItemDismiss(int position);

}
