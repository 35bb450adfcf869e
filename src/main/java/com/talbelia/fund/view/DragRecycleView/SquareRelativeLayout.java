/*
 * A RelativeLayout that is always exactly as tall as it is wide: it takes its width from the
 * parent's width spec, ignores the height spec, and measures itself and its children with both
 * specs fixed to that width.
 */
package com.talbelia.fund.view.DragRecycleView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with a default of 0 returns the spec's size for AT_MOST and EXACTLY, but
        // 0 for UNSPECIFIED, so an unconstrained width makes the view 0 by 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec)); 
        // 高度跟上宽度走
        int childWidthSize = getMeasuredWidth();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,
                MeasureSpec.EXACTLY);
        // For example, a width spec of AT_MOST 320 px gives a measured width of 320, and both
        // specs become EXACTLY 320, producing a 320 by 320 square.
        heightMeasureSpec = widthMeasureSpec;
        // super.onMeasure measures the children and sets the final size from these exact specs,
        // replacing the size set above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec); 
    }
    
}
