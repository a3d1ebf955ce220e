/*
 * Sets each grid item's spacing from its adapter position, taking position % spanCount as the
 * column.
 */
package com.yz.live.basicres.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridDecoration extends RecyclerView.ItemDecoration {

    public int spanCount;
    public int spacing;
    public boolean vertical;

    public GridDecoration(int spanCount, int spacing, boolean vertical) {
        this.spanCount = spanCount;// 每行数量
        this.spacing = spacing;// 间距
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        if (vertical) {
            // Splits spacing so each gap totals spacing: with spanCount 3 and spacing 30,
            // left/right come out 30/10, 20/20 and 10/30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;// 只有第一行有上间距
            }
            outRect.bottom = spacing;// 每一行都有下间距
        } else {
            // Outer edges get nothing here: the same example gives 0/20, 10/10 and 20/0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;

            if (position >= spanCount) {
                outRect.top = spacing * 3 / 4;// 除第一行外都有上间距
            }
        }
    }
}
