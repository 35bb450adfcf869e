package com.talbelia.fund.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 * A list row that slides left to show the buttons behind it. It needs two children: the first
 * is the hidden view (laid out at the right edge, as wide as it measures), the second the row
 * content on top of it. Dragging the content left past half the hidden width, or flinging it
 * left, opens the row; anything else closes it. A tap on an open row closes it.
 * <p>
 * A tap or long press on the row that no child takes is passed on to the AdapterView holding it,
 * so the list's item click and long-click listeners keep working.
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

    private final ViewDragHelper dragHelper;
    private final int touchSlop;
    private final int minFlingVelocity;
    private View hiddenView;
    private View itemView;
    private int hiddenViewWidth;
    private Status status = Status.Close;
    private OnSwipeStatusListener listener;

    private float downX;
    private float downY;
    private boolean moved;
    private boolean longPressed;
    private boolean horizontalDrag;
    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            ViewParent parent = getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(SwipeListLayout.this);
                if (position != AdapterView.INVALID_POSITION && list.getOnItemLongClickListener() != null) {
                    list.getOnItemLongClickListener().onItemLongClick(list, SwipeListLayout.this, position,
                            list.getItemIdAtPosition(position));
                }
            }
        }
    };

    public SwipeListLayout(Context context) {
        this(context, null);
    }

    public SwipeListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public void setOnSwipeStatusListener(OnSwipeStatusListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hiddenView = getChildAt(0);
        itemView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (hiddenView == null || itemView == null) {
            return;
        }
        hiddenViewWidth = hiddenView.getMeasuredWidth();
        int width = getWidth();
        hiddenView.layout(width - hiddenViewWidth, 0, width, hiddenView.getMeasuredHeight());
        int offset = status == Status.Open ? -hiddenViewWidth : 0;
        itemView.layout(offset, 0, offset + itemView.getMeasuredWidth(), itemView.getMeasuredHeight());
    }

    /**
     * Opens or closes the row, sliding it when smooth is set. onStatusChanged follows once the
     * row is at rest.
     */
    public void setStatus(Status status, boolean smooth) {
        if (itemView == null) {
            this.status = status;
            return;
        }
        int target = status == Status.Open ? -hiddenViewWidth : 0;
        if (listener != null) {
            if (status == Status.Open) {
                listener.onStartOpenAnimation();
            } else {
                listener.onStartCloseAnimation();
            }
        }
        if (smooth && dragHelper.smoothSlideViewTo(itemView, target, itemView.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            ViewCompat.offsetLeftAndRight(itemView, target - itemView.getLeft());
            updateStatus();
        }
    }

    /** Reads the status from where the row content rests and reports a change. */
    private void updateStatus() {
        Status now = itemView.getLeft() < 0 ? Status.Open : Status.Close;
        if (now != status) {
            status = now;
            if (listener != null) {
                listener.onStatusChanged(now);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Recorded here too, for a touch that a child takes first and the drag takes over.
            downX = ev.getX();
            downY = ev.getY();
            moved = false;
            longPressed = false;
            horizontalDrag = false;
        }
        boolean intercept = dragHelper.shouldInterceptTouchEvent(ev);
        if (intercept) {
            startHorizontalDrag();
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                longPressed = false;
                horizontalDrag = false;
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - downX);
                float dy = Math.abs(event.getY() - downY);
                if (dx > touchSlop || dy > touchSlop) {
                    moved = true;
                    removeCallbacks(longPressRunnable);
                }
                if (!horizontalDrag && dx > touchSlop && dx > dy) {
                    startHorizontalDrag();
                }
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressRunnable);
                if (!moved && !longPressed) {
                    if (status == Status.Open) {
                        setStatus(Status.Close, true);
                    } else {
                        performItemClick();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                break;
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    /** The gesture is a sideways one: the row follows it and the list may not scroll. */
    private void startHorizontalDrag() {
        horizontalDrag = true;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void performItemClick() {
        ViewParent parent = getParent();
        if (parent instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) parent;
            int position = list.getPositionForView(this);
            if (position != AdapterView.INVALID_POSITION) {
                list.performItemClick(this, position, list.getItemIdAtPosition(position));
            }
        } else {
            performClick();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == itemView;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return hiddenViewWidth;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Until the gesture is known to be sideways the row stays where it is.
            if (!horizontalDrag) {
                return child.getLeft();
            }
            return Math.max(-hiddenViewWidth, Math.min(0, left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            if (!horizontalDrag) {
                return;
            }
            boolean open = xvel < -minFlingVelocity
                    || (xvel <= minFlingVelocity && releasedChild.getLeft() < -hiddenViewWidth / 2);
            setStatus(open ? Status.Open : Status.Close, true);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE && itemView != null) {
                updateStatus();
            }
        }
    }
}
