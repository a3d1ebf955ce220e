/*
 * Gives each cell of a RecyclerView grid an inset, splitting the gap per column so that every cell
 * gets the same total horizontal inset.
 */
package com.yz.live.discovercp.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean
) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount

        if (includeEdge) {
            // With spanCount 3 and spacing 30, integer division gives left/right of 30/10, 20/20
            // and 10/30 for columns 0–2, so the outer edges get full spacing and each inner gap
            // sums to 30.
            outRect.left =
                spacing - column * spacing / spanCount
            outRect.right =
                (column + 1) * spacing / spanCount

            if (position < spanCount) { // top edge
                outRect.top = spacing
            }
            outRect.bottom = spacing // item bottom
        } else {
            // In the same example without edges, the insets are 0/20, 10/10 and 20/0, so the outer
            // edges get none.
            outRect.left = column * spacing / spanCount
            outRect.right =
                spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.top = spacing
            } else {
                // first row gets extra top space
                outRect.top = spacing + SizeUtils.dp2px(5f);
            }
        }
    }
}
