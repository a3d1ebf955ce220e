/*
 * Measures named code sections with System.nanoTime. startTiming stores a start stamp for each
 * name, and stopTiming turns it into an elapsed time, adds it to that name's window of samples and
 * passes results to the subclass through onElapsed and onAverage. Both maps are keyed by the same
 * name string, so a name must be started before it is stopped.
 */
package com.yz.live.bytedance.utils.timer_record;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 计时工具
 */
public abstract class TimerRecord {

    public static final String TAG = "TimerRecord";

    /**
     * Samples for each name, in nanoseconds; a list is emptied each time it reaches sampleSize
     * entries.
     */
    public HashMap<String, List<Long>> durations = new HashMap<>();

    /**
     * Last start stamp for each name; stopTiming reads it but does not remove it, so a second stop
     * measures from the same start.
     */
    public HashMap<String, Long> startTimes = new HashMap<>();

    public int sampleSize;

    public boolean enabled = true;

    public boolean reportEach;

    public boolean reportAverage;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setReportAverage(boolean reportAverage) {
        this.reportAverage = reportAverage;
    }

    public void setReportEach(boolean reportEach) {
        this.reportEach = reportEach;
    }

    public TimerRecord(int sampleSize, boolean reportEach, boolean reportAverage) {
        this.sampleSize = sampleSize;
        this.reportEach = reportEach;
        this.reportAverage = reportAverage;
    }

    public TimerRecord() {
        // Defaults: windows of 2000 samples, with both the per-sample report and the average
        // report on.
        this(2000, true, true);
    }

    public void setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
    }

    public void startTiming(String name) {
        if (!enabled) return;
        long start = System.nanoTime();
        startTimes.put(name, start);
    }

    public void stopTiming(String name) {
        if (!enabled) return;
        Long start = startTimes.get(name);
        if (start == null) {
            Log.i(TAG, String.format("call record() with tag %s first", name));
            return;
        }
        long elapsed = System.nanoTime() - start;
        if (durations.get(name) == null) {
            durations.put(name, new ArrayList<>(sampleSize));
        }
        List<Long> duration = durations.get(name);
        duration.add(elapsed);

        if (reportEach) {
            onElapsed(name, elapsed);
        }

        // A window closes at exactly sampleSize entries; e.g. with sampleSize 3 and samples of 10,
        // 20 and 30 ns, onAverage gets 20.0. The list is cleared even when reportAverage is off.
        if (duration.size() == sampleSize) {
            if (reportAverage) {
                double sum = 0.0;
                for (long item : duration) {
                    sum += item;
                }
                double average = sum / sampleSize;
                onAverage(name, average, sampleSize);
            }
            duration.clear();
        }
    }

    public void reset(String name) {
        List<Long> duration = durations.get(name);
        if (duration != null) {
            duration.clear();
        }
        startTimes.remove(name);
    }

    public void resetAll() {
        startTimes.clear();
        durations.clear();
    }

    //回调平均时间
    public abstract void onAverage(String name, double elapsed, int sampleSize);

    public abstract void onElapsed(String name, long elapsed);
}
