/*
 * Scrolls a grid RecyclerView forward every 3000 ms, starting when constructed, by reposting a
 * runnable on the view itself; stopScrolling and destroy remove the pending post.
 * SmoothGridLayoutManager supplies a smooth scroller whose time per pixel depends on a scale value
 * that updateScale sets.
 */
package com.yz.live.calrovex.ui.fragment.manager;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class FansPrivilegeScrollHelper {
    public static final int SCROLL_INTERVAL_MS = 3000;
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public Runnable scrollRunnable;

    public FansPrivilegeScrollHelper(RecyclerView recyclerView, GridLayoutManager layoutManager) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        startScrolling();
    }

    public void stopScrolling() {
        recyclerView.removeCallbacks(scrollRunnable);
    }

    public void destroy() {
        stopScrolling();
    }

    public void startScrolling() {
        // Builds a new runnable and schedules it, so the loop keeps going until stopScrolling
        // removes the current one.
        scrollRunnable = new Runnable() {
            @Override
            public void run() {
                int currentFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int targetScrollToPosition = 0;
                // The position modulo 10 picks the next boundary at 3, 6 or 10 within each block
                // of ten. For example, first visible 13 gives 3, so the target is 13 - 3 + 6 = 16;
                // first visible 7 gives 7 - 7 + 10 = 10.
                int firstVisibleItemIndex = currentFirstVisibleItemPosition % 10;
                if (firstVisibleItemIndex < 3) {
                    targetScrollToPosition = currentFirstVisibleItemPosition - firstVisibleItemIndex + 3;
                } else {
                    if (firstVisibleItemIndex < 6) {
                        targetScrollToPosition = currentFirstVisibleItemPosition - firstVisibleItemIndex + 6;
                    } else {
                        targetScrollToPosition = currentFirstVisibleItemPosition - firstVisibleItemIndex + 10;
                    }
                }
                recyclerView.smoothScrollToPosition(targetScrollToPosition);
                // Rescheduled after every scroll, so scrolling repeats every 3000 ms.
                recyclerView.postDelayed(scrollRunnable, SCROLL_INTERVAL_MS);
            }
        };
        recyclerView.postDelayed(scrollRunnable, SCROLL_INTERVAL_MS);
    }

    public static class SmoothGridLayoutManager extends GridLayoutManager {
        /**
         * Stays 0 until updateScale runs, which makes the computed time per pixel 0. After
         * updateScale, the time per pixel is density / density = 1 ms per pixel.
         */
        public float scale = 0;
        public Context context;

        public SmoothGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
            this.context = context;
        }

        public void updateScale() {
            scale = context.getResources().getDisplayMetrics().density * 1;
        }

        @Override
        public void smoothScrollToPosition(RecyclerView rv, RecyclerView.State state, int position) {
            // A new scroller is built for each call. It asks this grid manager for the direction
            // to the target and uses scale for its speed.
            LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(rv.getContext()) {

                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    return SmoothGridLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }

                @Override
                public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    return scale / displayMetrics.density;
                }

            };
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }

    }
}
