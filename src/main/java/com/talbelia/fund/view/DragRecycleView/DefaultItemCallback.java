/*
 * Used as an ItemTouchHelper callback, it allows drags and turns each step into adapter calls.
 * Every move passes the source and target adapter positions to onItemMove. A drag is bracketed by
 * onItemSelect at pick-up and onItemClear at release, so the adapter can restyle the lifted cell
 * and restore it afterwards.
 */
package com.talbelia.fund.view.DragRecycleView;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Lets a long-pressed grid cell be dragged in every direction and hands each move, swipe,
 * pick-up and release to the ItemTouchHelperAdapter. Swiping is off.
 */
public class DefaultItemCallback extends ItemTouchHelper.Callback {

    private ItemTouchHelperAdapter touchHelperAdapter;

    public DefaultItemCallback(ItemTouchHelperAdapter touchHelperAdapter) {
        this.touchHelperAdapter = touchHelperAdapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Swipe flags of 0 mean ItemTouchHelper starts no swipe, so no gesture reaches onSwiped.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        touchHelperAdapter.onItemMove(viewHolder, viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells the helper the item now sits at the target's position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        touchHelperAdapter.onItemDismiss(viewHolder);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // This method also fires with a null holder and the idle state on release. The check
        // limits onItemSelect to pick-up; release reaches the adapter through clearView.
        if (viewHolder != null && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            touchHelperAdapter.onItemSelect(viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // super runs first and resets what the helper applied to the view; the adapter's own reset
        // follows.
        super.clearView(recyclerView, viewHolder);
        touchHelperAdapter.onItemClear(viewHolder);
    }
}
