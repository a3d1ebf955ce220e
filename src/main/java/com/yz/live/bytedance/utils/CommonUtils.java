package com.yz.live.bytedance.utils;

/**
 * Shared helpers of the effect panels.
 */
public class CommonUtils {
    public static final long FAST_CLICK_INTERVAL = 500;

    public static long lastClickTime;

    /**
     * True when this click comes within FAST_CLICK_INTERVAL ms of the last one that counted.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
