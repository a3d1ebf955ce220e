/*
 * A vertical ticker that steps through adapter items by scrolling its own height. When the view is
 * one item tall, each step moves by one item. refreshItems builds one child per item, plus a
 * trailing copy of the first item when there are two or more. The handler posts scrollRunnable,
 * which runs a 500 ms ValueAnimator that drives scrollToProgress, and the animator's end posts the
 * next delay, which forms the loop. release runs on detach: it cancels the animator and all
 * pending posts and drops the adapter and the click listener.
 */
package com.yz.live.basicres.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VerticalScrollLayout extends LinearLayout implements SimpleAdapter.OnDataChangedListener {

    public static final long SCROLL_DELAY = 2000;
    public static final long ANIMATION_DURATION = 500;

    public SimpleAdapter adapter;
    public int currentIndex;
    public boolean scrollEnabled = true;
    /**
     * All scheduling goes through this main-looper handler, and removeCallbacksAndMessages(null)
     * clears every pending step.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            startAnimation();
        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach the adapter is null, so setEnableScroll throws until setAdapter is called
        // again.
        release();
    }
    public ValueAnimator animator;

    public OnItemClickListener itemClickListener;

    public VerticalScrollLayout(Context context) {
        this(context, null);
    }

    public VerticalScrollLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalScrollLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setAdapter(@NonNull SimpleAdapter adapter) {
        this.adapter = adapter;
        // Registers this view so that a data change rebuilds the children through onChanged.
        this.adapter.setOnDataChangedListener(this);
        refreshItems();
    }

    public SimpleAdapter getAdapter() {
        return adapter;
    }

    private void refreshItems() {
        // The running step and any pending post are stopped first, so a rebuild never leaves two
        // loops running.
        stopAnimator();
        handler.removeCallbacksAndMessages(null);
        int count = getChildCount();
        if (count != 0) {
            removeAllViews();
            // The index and scroll are reset only when children existed. A fresh layout already
            // starts at 0.
            currentIndex = 0;
            scrollTo(0,0);
        }
        int dataCount = adapter.getCount();
        for (int i = 0; i < dataCount; i++) {
            View view = adapter.getView(this, i, adapter.getItem(i));
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The index is looked up at click time, and adjustIndex maps the trailing
                        // copy back to item 0.
                        int index = indexOfChild(v);
                        if (index != -1) {
                            itemClickListener.onItemClick(adjustIndex(index));
                        }
                    }
                }
            });
            addView(view);
        }

        // With 0 or 1 items there is no copy and no scrolling.
        if (dataCount > 1) {
            // Extra copy of the first item so the scroll can wrap around
            View firstView = adapter.getView(this, 0, adapter.getItem(0));
            firstView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        int index = indexOfChild(v);
                        if (index != -1) {
                            itemClickListener.onItemClick(adjustIndex(index));
                        }
                    }
                }
            });
            addView(firstView);

            if (scrollEnabled) {
                handler.postDelayed(scrollRunnable, SCROLL_DELAY);
            }
        }
    }

    private void stopAnimator() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    private void startAnimation() {
        stopAnimator();
        // The value goes from 0 to 1 over ANIMATION_DURATION, and each run scrolls one height past
        // currentIndex.
        animator = ValueAnimator.ofFloat(0, 1).setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                scrollToProgress(progress);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The next step is posted SCROLL_DELAY after this one ends. A disable also removes
                // this listener through stopAnimator.
                if (scrollEnabled) {
                    handler.postDelayed(scrollRunnable, SCROLL_DELAY);
                }
            }
        });
        animator.start();
    }

    private void scrollToProgress(float progress) {
        if (adapter == null) {
            return;
        }
        int height = getHeight();
        // Height is 0 before layout. Returning here avoids dividing by zero below.
        if (height == 0) {
            return;
        }
        int count = adapter.getCount();
        // With a height of 100, 3 items and currentIndex 1: progress 0.5 scrolls to 150 and the
        // index stays 1; progress 1 scrolls to 200 and the index becomes 2.
        scrollTo(0, (int) (height * progress) + currentIndex * height);
        currentIndex = getScrollY() / height;
        // Landing on the trailing copy puts the index past the last item. For 3 items, y = 300
        // gives index 3, so the scroll snaps to 0, where item 0 looks the same.
        if (currentIndex > count - 1) {
            currentIndex = 0;
            scrollTo(0,0);
        }
    }

    public void release() {
        stopAnimator();
        if (adapter != null) {
            adapter.setOnDataChangedListener(null);
        }
        adapter = null;
        handler.removeCallbacksAndMessages(null);
        itemClickListener = null;
    }

    @Override
    public void onChanged() {
       refreshItems();
    }

    /**
     * N items give N+1 children, and the last child is the copy of item 0.
     */
    private int adjustIndex(int index) {
        int count = getChildCount();
        if (count > 1) {
            if (index == count - 1) {
                return 0;
            }
        }
        return index;
    }

    public void setEnableScroll(boolean enable) {
        if (adapter == null) {
            throw new UnsupportedOperationException("please setAdapter first");
        }
        // Setting the current state again does nothing.
        if (enable == scrollEnabled) {
            return;
        }
        // With one item only the flag changes. Enabling resets to the first item and schedules the
        // first step. Disabling stops the animator and pending posts and resets to the top.
        if (adapter.getCount() > 1) {
            if (enable) {
                currentIndex = 0;
                scrollTo(0, 0);
                handler.postDelayed(scrollRunnable, SCROLL_DELAY);
            } else {
                stopAnimator();
                handler.removeCallbacksAndMessages(null);
                currentIndex = 0;
                scrollTo(0, 0);
            }
        }
        scrollEnabled = enable;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }
}
