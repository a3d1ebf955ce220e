/*
 * Spaces RecyclerView items along one axis: each item gets spacing after it, on the right for
 * HORIZONTAL and the bottom otherwise. includeEdge adds the same space before the first item;
 * otherwise the last item's trailing space is removed.
 */
package com.yz.live.basicres.utils;

import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public class LinearDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public boolean includeEdge;
    public int orientation;

    public LinearDecoration(int spacing, boolean includeEdge, int oriention) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.orientation = oriention;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //每一项都设置右边或底部的间距
        int pos = parent.getChildAdapterPosition(view);
        // Any orientation value other than LinearLayout.HORIZONTAL is treated as vertical.
        if (orientation == LinearLayout.HORIZONTAL) {
            outRect.right = spacing;
            if (includeEdge) {
                if (pos == 0) {   // 第一项
                    // For example, with spacing 8 and three items, includeEdge true gives 8 at
                    // both outer edges, and false gives 0 there. Gaps between items are 8 in both
                    // cases.
                    outRect.left = outRect.right;
                }
            } else {
                // The item count is read from the adapter on each call, so the last item is found
                // again after data changes.
                if (pos == parent.getAdapter().getItemCount() - 1) {   // 最后一项
                    outRect.right = 0;
                }
            }
        } else {
            outRect.bottom = spacing;          // RecyclerView item divider

            if (includeEdge) {
                if (pos == 0) {   // 第一项
                    outRect.top = outRect.bottom;
                }
            } else {
                if (pos == parent.getAdapter().getItemCount() - 1) {   // 最后一项
                    outRect.bottom = 0;
                }
            }
        }
    }
}
