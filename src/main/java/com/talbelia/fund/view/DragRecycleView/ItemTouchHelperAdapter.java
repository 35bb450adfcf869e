package com.talbelia.fund.view.DragRecycleView;

import android.support.v7.widget.RecyclerView;

/**
 * An adapter to get notified by an item touch events.
 */
public interface ItemTouchHelperAdapter {

    /**
     * Called when an item has been dragged far enough to trigger a move. This is called every time
     * an item is shifted, and <strong>not</strong> at the end of a "drop" event.<br/>
     * <br/>
     * Implementations should call {@link android.support.v7.widget.RecyclerView.Adapter#notifyItemMoved(int, int)} after
     * adjusting the underlying data to reflect this move.
     *
     * @param source The ViewHolder which is being dragged by the user.
     * @param fromPosition The previous position of the dragged item.
     * @param toPosition The position to which the dragged item will be moved.
     */
    void onItemMove(RecyclerView.ViewHolder source, int fromPosition, int toPosition);

    /**
     * Called when an item has been dismissed by a swipe.<br/>
     * <br/>
     * Implementations should call {@link android.support.v7.widget.RecyclerView.Adapter#notifyItemRemoved(int)} after
     * adjusting the underlying data to reflect this removal.
     *
     * @param source The ViewHolder which has been swiped by the user.
     */
    void onItemDismiss(RecyclerView.ViewHolder source);

    /**
     * Called when an item is picked up for dragging.
     *
     * @param source The ViewHolder which has been selected.
     */
    void onItemSelect(RecyclerView.ViewHolder source);

    /**
     * Called when the interaction with an item has ended.
     *
     * @param source The ViewHolder which has been released.
     */
    void onItemClear(RecyclerView.ViewHolder source);
}
