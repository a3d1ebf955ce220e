/*
 * Adds a fixed top gap before every RecyclerView item except the one at adapter position 0, giving
 * even spacing between items.
 */
package com.yz.live.calrovex.ui.fragment.st_view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 其他item的上边距（偏移）
        if (parent.getChildAdapterPosition(view) != 0 ) {
            // With spacing 16, item 0 gets no offset and each later item sits 16 px below the one
            // before; only the top edge is set.
            outRect.top = spacing;
        }
    }
}
