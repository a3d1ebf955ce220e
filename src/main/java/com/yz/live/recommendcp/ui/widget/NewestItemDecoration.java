/*
 * Adds horizontal gaps between RecyclerView items laid out in rows, where spacing is used as the
 * number of items per row.
 */
package com.yz.live.recommendcp.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NewestItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;
    public int edgeSpacing;

    public NewestItemDecoration(int spacing, int edgeSpacing) {
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildLayoutPosition(view);
        // 第一列只留右间距，最后一列只留左间距
        if (pos % spacing == 0) {
            outRect.right = edgeSpacing / 2;
        } else if (pos % spacing == (spacing - 1)) {
            outRect.left = edgeSpacing / 2;
        }
    }
}
