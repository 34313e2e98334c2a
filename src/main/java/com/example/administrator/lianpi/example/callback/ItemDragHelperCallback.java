/*
 * ItemTouchHelper drives this callback from touch events. getMovementFlags fixes the allowed
 * directions from the layout manager, and onMove turns each step of the drag into an adapter move.
 * onSelectedChanged and clearView form a pair: the first styles the held item, the second undoes
 * it.
 */
package com.example.administrator.lianpi.example.callback;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.example.administrator.lianpi.adapter.RecycleAdapter;

/**
 * Lets the user reorder the "my channels" grid by long-pressing an item and dragging it. Every
 * step of the drag asks the adapter to move the item ({@code RecycleAdapter.onItemMove}); swiping
 * away is off. The dragged item is shown slightly enlarged and see-through.
 */
public class ItemDragHelperCallback extends ItemTouchHelper.Callback {
    /**
     * The adapter whose data the drag reorders; held for the callback's whole life.
     */
    private final RecycleAdapter adapter;

    public ItemDragHelperCallback(RecycleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        // A grid cell can move to a neighbour on any side, so grids get all four directions. Any
        // other layout manager, such as a vertical list, gets only up and down.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // The second argument is the swipe flag set; 0 allows no swipe direction.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // NO_POSITION means a holder is not bound to the current adapter data, for example right
        // after a change. Returning false skips this step without moving anything.
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) {
            return false;
        }
        // Example: dragging the item at 2 over the one at 5 calls onItemMove(2, 5). The adapter
        // must reorder its list and notify the move, or the next step sees stale positions.
        adapter.onItemMove(from, to);
        // true tells the helper the item now sits at the target position, so it keeps tracking it
        // there.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Swiping is disabled (no swipe flags).
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The holder is null when the drag ends and the state returns to idle, so the check
        // prevents a NullPointerException.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            viewHolder.itemView.setScaleX(1.1f);
            viewHolder.itemView.setScaleY(1.1f);
            viewHolder.itemView.setAlpha(0.8f);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // This runs when the interaction and its settle animation end. Resetting scale and alpha
        // matters because a recycled holder would otherwise keep the enlarged, faded look.
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setScaleX(1f);
        viewHolder.itemView.setScaleY(1f);
        viewHolder.itemView.setAlpha(1f);
    }
}
