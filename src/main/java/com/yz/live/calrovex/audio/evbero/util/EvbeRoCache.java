/*
 * Keeps process-wide static room settings: a LongSparseArray holding a boolean status for each
 * room id, plus maxSize (default 100) and threshold (default 1), which this class only stores and
 * returns.
 */
package com.yz.live.calrovex.audio.evbero.util;

import android.util.LongSparseArray;

public class EvbeRoCache {

    public static LongSparseArray<Boolean> statusMap = new LongSparseArray<>();
    public static int maxSize = 100;
    public static int threshold = 1;

    public static LongSparseArray<Boolean> getStatusMap() {
        return statusMap;
    }

    public static int getMaxSize() {
        return maxSize;
    }

    public static int getThreshold() {
        return threshold;
    }

    /**
     * append adds the value for that room id, or replaces the value if the id is already present.
     */
    public static void putStatus(long roomId, boolean status) {
        statusMap.append(roomId, status);
    }

    public static void setThreshold(int threshold) {
        EvbeRoCache.threshold = threshold;
    }

    public static void setMaxSize(int maxSize) {
        EvbeRoCache.maxSize = maxSize;
    }
}
