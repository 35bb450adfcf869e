package com.talbelia.fund.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Folds a view away (its height shrinks to 0, then it is gone) or unfolds it back to its full
 * height. Each toggle reads the view's current visibility, so a new instance per tap works.
 */
public class HiddenAnimUtils {

    private static final long DURATION = 300;

    private final View hideView;
    private final int heightPx;

    private HiddenAnimUtils(Context context, View hideView, int height) {
        this.hideView = hideView;
        this.heightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height,
                context.getResources().getDisplayMetrics());
    }

    /**
     * @param hideView    the view that folds and unfolds
     * @param arrowView   an arrow to turn with it; the one caller passes none and sets its arrow
     *                    itself, so it is not used
     * @param height      the unfolded height of hideView, in dp
     * @param rotateArrow whether arrowView is turned; false from the one caller, not used
     */
    public static HiddenAnimUtils newInstance(Context context, View hideView, View arrowView,
                                              int height, boolean rotateArrow) {
        return new HiddenAnimUtils(context, hideView, height);
    }

    /**
     * Folds the view when it shows, else unfolds it.
     */
    public void toggle() {
        boolean open = hideView.getVisibility() != View.VISIBLE;
        if (open) {
            animateOpen();
        } else {
            animateClose();
        }
    }

    private void animateOpen() {
        setHeight(0);
        hideView.setVisibility(View.VISIBLE);
        ValueAnimator animator = heightAnimator(0, heightPx);
        animator.start();
    }

    private void animateClose() {
        int from = hideView.getHeight() > 0 ? hideView.getHeight() : heightPx;
        ValueAnimator animator = heightAnimator(from, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                hideView.setVisibility(View.GONE);
                // Back to the full height, ready for the next unfold or a fresh layout.
                setHeight(heightPx);
            }
        });
        animator.start();
    }

    private ValueAnimator heightAnimator(int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeight((Integer) animation.getAnimatedValue());
            }
        });
        return animator;
    }

    private void setHeight(int height) {
        ViewGroup.LayoutParams params = hideView.getLayoutParams();
        if (params != null) {
            params.height = height;
            hideView.setLayoutParams(params);
        }
    }
}
