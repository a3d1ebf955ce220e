/*
 * Checks for repeated taps by comparing System.currentTimeMillis() with stored times. Some checks
 * keep a per-view time in a view tag; the others use static timestamps that every caller shares.
 * isRapidClick and isRapidClick300 both read and write lastClickTime, so a call to one moves the
 * window the other sees. The last helper replaces a view's touch listener so that a long-press
 * callback runs only after a chosen delay, posted on the Handler the caller supplies.
 */
package com.yz.live.basiclib.utils;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.yz.live.basiclib.R;

public class ClickUtils {
    /**
     * Shared by isRapidClick and isRapidClick300; lastLongClickTime belongs to isClickAfter2s, and
     * the next two fields belong to isRapidFiveClick.
     */
    public static long lastClickTime = 0;
    public static long lastLongClickTime = 0;
    public static long lastRapidClickTime = 0;
    public static int rapidClickCount = 0;


    public static final int DEFAULT_CLICK_INTERVAL = 400;

    public static boolean isValidClick(@NonNull View view) {
        return isValidClick(view, DEFAULT_CLICK_INTERVAL);
    }

    /**
     * The timestamp is updated whether or not the call counts as rapid. Taps 400 ms apart
     * therefore keep returning true indefinitely, because the window always restarts from the
     * latest call.
     */
    public synchronized static boolean isRapidClick() {
        long time = System.currentTimeMillis();
        long interval = time - lastClickTime;
        if (interval < 500) {
            lastClickTime = time;
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public synchronized static boolean isRapidClick300() {
        long time = System.currentTimeMillis();
        long interval = time - lastClickTime;
        if (interval < 300) {
            lastClickTime = time;
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * The count starts at 1 after any gap of 500 ms or more. Taps at 1000, 1300, 1600, 1900 and
     * 2200 ms give counts 1 to 5, and only the fifth returns true. Resetting the time to 0 makes
     * the next tap start a fresh series.
     */
    public synchronized static boolean isRapidFiveClick() {
        long time = System.currentTimeMillis();
        long interval = time - lastRapidClickTime;
        if (interval < 500) {
            lastRapidClickTime = time;
            rapidClickCount += 1;
            if (rapidClickCount == 5) {
                rapidClickCount = 0;
                lastRapidClickTime = 0;
                return true;
            }
            return false;
        }
        lastRapidClickTime = time;
        rapidClickCount = 1;
        return false;
    }


    /**
     * 判断view 是否可以点击
     *
     * @param intervalTime 间隔时间
     */
    public static boolean isValidClick(@NonNull View view, long intervalTime) {
        Object tag = view.getTag(R.id.click_tag);
        // The cast assumes only this method writes R.id.click_tag, always as a Long. Without a tag
        // the stored time is 0, so the first click on a view always passes.
        long lastClickTime = tag == null ? 0L : (long) tag;

        long currentTime = System.currentTimeMillis();

        // The comparison is strict. With an interval of 400 and a last click at 1000, a click at
        // 1400 is rejected and one at 1401 is accepted. Rejected clicks leave the tag unchanged,
        // so the window runs from the last accepted click.
        if ((currentTime - lastClickTime) > intervalTime) {
            view.setTag(R.id.click_tag, currentTime);
            return true;
        }
        return false;
    }

    /**
     * Works like isRapidClick but with a 2000 ms window and its own timestamp.
     */
    public synchronized static boolean isClickAfter2s() {
        long time = System.currentTimeMillis();
        long interval = time - lastLongClickTime;
        if (interval < 2000) {
            lastLongClickTime = time;
            return true;
        }
        lastLongClickTime = time;
        return false;
    }


    //延迟后才触发长按事件,使click事件先触发
    public static void setDelayedLongClickListener(Handler handler, View view, long delayMillis, View.OnLongClickListener listener) {
        // A one-element array lets the posted runnable and the touch listener share a mutable
        // flag. The flag holds the long-click listener's return value until the gesture ends.
        final boolean[] isLongClick = {false};
        view.setOnTouchListener(new View.OnTouchListener() {
            private int downX;
            private int downY;
            private final Runnable longPressRunnable = new Runnable() {
                @Override
                public void run() {
                    if (listener != null)
                        isLongClick[0] = listener.onLongClick(view);
                }
            };

            // Measured in the same units as event.getX()/getY(), which are view-relative pixels.
            private int touchSlop = 50;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Any long press still pending from an earlier down event is removed
                        // first, so it cannot fire during this gesture.
                        handler.removeCallbacks(longPressRunnable);
                        this.downX = x;
                        this.downY = y;
                        handler.postDelayed(longPressRunnable, delayMillis);
                        return isLongClick[0];
                    case MotionEvent.ACTION_MOVE:
                        // Moving beyond the slop on either axis cancels the pending long press. It
                        // is not re-posted if the finger comes back.
                        if (Math.abs(downX - x) > touchSlop || Math.abs(downY - y) > touchSlop) {
                            handler.removeCallbacks(longPressRunnable);
                        }
                        return isLongClick[0];
                    case MotionEvent.ACTION_UP:
                        handler.removeCallbacks(longPressRunnable);
                        // Returning true after a consumed long press keeps the up event from the
                        // view's own handling, so no click follows. Returning false lets the view
                        // process the up event as a normal click.
                        if (isLongClick[0]) {
                            isLongClick[0] = false;
                            return true;
                        }
                        return false;
                    case MotionEvent.ACTION_CANCEL:
                        handler.removeCallbacks(longPressRunnable);
                        // A cancelled gesture clears the flag so the next touch starts fresh.
                        isLongClick[0] = false;
                        return true;
                }
                // All other actions are consumed here.
                return true;
            }
        });
    }

}
