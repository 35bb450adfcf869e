package com.talbelia.fund.view.DragRecycleView;

import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Thin subclass: all drag and swipe behaviour comes from the Callback passed in.
 */
public class DefaultItemTouchHelper extends ItemTouchHelper {
    /**
     * Creates an ItemTouchHelper that will work with the given Callback.
     *
     * @param callback The Callback which controls the behavior of this touch helper.
     */
    public DefaultItemTouchHelper(Callback callback) {
        super(callback);
    }

}
