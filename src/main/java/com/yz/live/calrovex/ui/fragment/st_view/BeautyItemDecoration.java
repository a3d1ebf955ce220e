/*
 * Adds spaceSize pixels on both the left and right of each item, so with spaceSize 10 neighbouring
 * items sit 20 pixels apart.
 */
package com.yz.live.calrovex.ui.fragment.st_view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BeautyItemDecoration extends RecyclerView.ItemDecoration {
    public int spaceSize;

    public BeautyItemDecoration(int spaceSize)
    {
        this.spaceSize=spaceSize;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left=spaceSize;
        outRect.right=spaceSize;
    }
}
