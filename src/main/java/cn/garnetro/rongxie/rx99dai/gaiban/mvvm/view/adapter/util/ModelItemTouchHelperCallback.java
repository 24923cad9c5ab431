package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.adapter.util;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drag-to-reorder for a vertical list: a long press starts dragging while drag is enabled, and
 * every step of the drag goes to the ItemTouchCallback. Rows cannot be swiped away.
 */
public class ModelItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchCallback callback;
    private boolean dragEnabled = true;

    public ModelItemTouchHelperCallback(ItemTouchCallback callback) {
        this.callback = callback;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        callback.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
