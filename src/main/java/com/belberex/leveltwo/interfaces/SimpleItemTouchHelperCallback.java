/*
 * ItemTouchHelper callback that lets RecyclerView items be reordered by long-press drag and
 * forwards each move or dismissal to an ItemTouchHelperAdapter by adapter position. It picks the
 * allowed directions from the layout manager and fades a view while it is swiped. When the view
 * holder implements ItemTouchHelperViewHolder, it tells the holder when a drag or swipe starts
 * (onSelectedChanged) and when it ends (clearView).
 */
package com.belberex.leveltwo.interfaces;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback
{
    /**
     * Receives every move and dismiss; it is set once in the constructor and never replaced.
     */
    private final ItemTouchHelperAdapter mAdapter;
    /**
     * Fully opaque alpha; clearView resets views to it after the swipe fade.
     */
    private static final float ALPHA_FULL = 1.0f;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter){

        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // A long press on any item starts a drag, with no separate handle needed.
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // ItemTouchHelper starts no swipe from touch, so onSwiped and the swipe fade run only if a
        // swipe is started some other way, such as startSwipe.
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder) {
        // Grid items can move to neighbours in all four directions and cannot be swiped; other
        // layouts, such as a vertical list, drag only up and down and allow swipes toward start or
        // end.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN|ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);

        } else {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Items of different view types never swap: returning false leaves the dragged item where
        // it is.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // The adapter gets the source's and the target's current positions; returning true tells
        // ItemTouchHelper the move took place, so it keeps tracking the drag from the new spot.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());

        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The adapter receives the swiped item's current adapter position.
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Fade out the view as it is swiped out of the parent's bounds
            final float alpha = ALPHA_FULL - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            // Alpha falls linearly with horizontal offset: on a 400-pixel-wide view, a dX of -100
            // gives 1 - 100/400 = 0.75, and a full-width swipe gives 0. The view is moved by dX
            // here by hand because the default drawing is skipped in this branch.
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            // Drag and idle states use the default drawing, which translates the view by dX and
            // dY.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // We only want the active item to change
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // Fires when a drag or swipe starts; view holders without the interface get no
            // callback.
            if (viewHolder instanceof ItemTouchHelperViewHolder) {
                ItemTouchHelperViewHolder itemViewHolder =
                        (ItemTouchHelperViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }

        // The base class is still called after the holder hook, so its own selection handling runs
        // in every state.
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // A swipe that is cancelled can leave a partly faded view, so opacity is restored before
        // the view is reused.
        viewHolder.itemView.setAlpha(ALPHA_FULL);

        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            // Tell the view holder it's time to restore the idle state
            ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }
}
