package com.talbelia.fund.view.DragRecycleView;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Even gaps between the cells of a grid with spanCount columns: space pixels between two
 * columns and below each row, none on the outer left and right edges. A cell that spans the whole
 * row (a title) gets only the gap below.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int space;

    public SpaceItemDecoration(int spanCount, int space) {
        this.spanCount = spanCount;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int column;
        int spanSize = 1;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof GridLayoutManager.LayoutParams) {
            column = ((GridLayoutManager.LayoutParams) lp).getSpanIndex();
            spanSize = ((GridLayoutManager.LayoutParams) lp).getSpanSize();
        } else {
            column = Math.max(parent.getChildAdapterPosition(view), 0) % spanCount;
        }
        outRect.bottom = space;
        if (spanSize >= spanCount) {
            return;
        }
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
    }
}
