package com.yz.live.basiclib.helper;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Smooth-scrolls a RecyclerView to one position and reports when the scroll has stopped.
 * millisecondsPerInch sets the speed; 0 or less keeps the scroller's own speed.
 */
public class RecyclerViewFlinger {
    public final RecyclerView recyclerView;
    public final int position;
    public final int millisecondsPerInch;
    public final ScrollFinishedListener listener;

    public interface ScrollFinishedListener {
        void onPostExecute(View view);
    }

    public RecyclerViewFlinger(RecyclerView recyclerView, int position, int millisecondsPerInch, ScrollFinishedListener listener) {
        this.recyclerView = recyclerView;
        this.position = position;
        this.millisecondsPerInch = millisecondsPerInch;
        this.listener = listener;
    }

    public void start() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null || position < 0) {
            if (listener != null) {
                listener.onPostExecute(recyclerView);
            }
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                if (millisecondsPerInch <= 0) {
                    return super.calculateSpeedPerPixel(displayMetrics);
                }
                return (float) millisecondsPerInch / displayMetrics.densityDpi;
            }

            @Override
            protected void onStop() {
                super.onStop();
                if (listener != null) {
                    listener.onPostExecute(recyclerView);
                }
            }
        };
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }

    /**
     * Cancels a running scroll; the listener is told it stopped.
     */
    public void stop() {
        recyclerView.stopScroll();
    }
}
