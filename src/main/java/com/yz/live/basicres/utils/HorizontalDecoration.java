/*
 * Sets horizontal RecyclerView offsets: edgeSpacing outside the first and last items, and half of
 * itemSpacing on each side between neighbours.
 */
package com.yz.live.basicres.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalDecoration extends RecyclerView.ItemDecoration {

    public final int itemSpacing;
    public final int edgeSpacing;

    public HorizontalDecoration(int edgeSpacing, int itemSpacing) {
        this.itemSpacing = itemSpacing;
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int count = parent.getAdapter().getItemCount();

        // RecyclerView.NO_POSITION (-1) matches neither end, so it falls to the middle branch.
        int pos = parent.getChildAdapterPosition(view);

        // For example, with edge 16 and item 10, the first item gets 16/5, middle items get 5/5
        // and the last gets 5/16, so neighbours are 10 apart. A single item takes this branch
        // only. An odd itemSpacing loses 1, since 9/2 is 4.
        if (pos == 0) {
            outRect.left = edgeSpacing;
            outRect.right = itemSpacing / 2;
        } else if (pos == count - 1) {
            outRect.left = itemSpacing / 2;
            outRect.right = edgeSpacing;
        } else {
            outRect.left = itemSpacing / 2;
            outRect.right = itemSpacing / 2;
        }
    }
}
