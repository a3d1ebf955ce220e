/*
 * Item decoration that spreads a fixed horizontal gap evenly across the columns of a grid, with no
 * gap at the outer edges.
 */
package com.yz.live.calrovex.ui.widget.paster.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MyDecoration extends RecyclerView.ItemDecoration {

    public int spanCount;
    public int spacing;


    public MyDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position

        int column = position % spanCount; // item column

        // Example with 4 columns and 72px spacing: columns 0 to 3 get left offsets 0, 18, 36, 54
        // and right offsets 54, 36, 18, 0. Each item gives up 54px, every gap between neighbours
        // is 72px, and the outer edges stay flush.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
    }

}
