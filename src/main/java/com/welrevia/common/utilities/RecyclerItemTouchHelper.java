/*
 * A swipe callback for a RecyclerView whose rows are NotificationAdaptor.ViewHolder items. During
 * a drag or swipe only each row's foreground layout is handed to the default UI helper for
 * selecting, drawing and resetting, so the rest of the row stays still behind it. A finished swipe
 * is passed to the listener with the row's adapter position. Every callback casts its view holder
 * to NotificationAdaptor.ViewHolder, so the helper fits only a list built by that adapter.
 */
package com.welrevia.common.utilities;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.RelativeLayout;

import com.welrevia.levelone.adapter.NotificationAdaptor;

public class RecyclerItemTouchHelper extends ItemTouchHelper.SimpleCallback {

    /**
     * Receives each completed swipe; set once by the constructor.
     */
    private RecyclerItemTouchHelperListener listener;

    public RecyclerItemTouchHelper(int dragDirs, int swipeDirs, RecyclerItemTouchHelperListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Accepts every drag target by returning true; no items are reordered here.
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The view holder is null when the selection is cleared, so only a real selection marks
        // the foreground as selected.
        if (viewHolder != null) {
            final RelativeLayout foregroundView = ((NotificationAdaptor.ViewHolder) viewHolder).getViewForeground();
            getDefaultUIUtil().onSelected(foregroundView);
        }
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                int actionState, boolean isCurrentlyActive) {
        // Passing the foreground layout rather than the whole item moves only that layout by dX
        // and dY.
        final RelativeLayout foregroundView = ((NotificationAdaptor.ViewHolder) viewHolder).getViewForeground();
        getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY,
                actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Resets the foreground translation once the swipe or drag ends, so a reused row does not
        // stay shifted.
        final RelativeLayout foregroundView = ((NotificationAdaptor.ViewHolder) viewHolder).getViewForeground();
        getDefaultUIUtil().clearView(foregroundView);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {

        final RelativeLayout foregroundView = ((NotificationAdaptor.ViewHolder) viewHolder).getViewForeground();
        getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY,
                actionState, isCurrentlyActive);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is read when the swipe completes, so the listener gets the row's current
        // place in the adapter.
        listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    /**
     * Implemented by the screen that owns the list, which decides what a swipe does, such as
     * removing the item.
     */
    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder,
                      int direction, int position);
    }
}
