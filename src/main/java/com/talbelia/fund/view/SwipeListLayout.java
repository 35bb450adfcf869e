package com.talbelia.fund.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A list row whose top child slides left to show the buttons behind it (the first child).
 */
public class SwipeListLayout extends FrameLayout {

    public enum Status {
        Open, Close
    }

    public interface OnSwipeStatusListener {
        /** The row came to rest open or closed. */
        void onStatusChanged(Status status);

        void onStartOpenAnimation();

        void onStartCloseAnimation();
    }

    public SwipeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Opens the row by sliding the top child left by the width of the one behind it, or closes it,
     * animated when smooth.
     */
    public void setStatus(Status status, boolean smooth) {
        View item = getChildAt(getChildCount() - 1);
        float x = status == Status.Open ? -getChildAt(0).getWidth() : 0;
        if (smooth) {
            item.animate().translationX(x);
        } else {
            item.setTranslationX(x);
        }
    }
}
