package com.dalmelia.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示格式
 */
public class TimeUtil {

    /**
     * Chat time of a message: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" this year,
     * "yyyy-MM-dd HH:mm" before. With abbreviate the time of day is left out for earlier days.
     */
    public static String formatMessageTime(long millis, boolean abbreviate) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        String clock = format("HH:mm", millis);
        if (isSameDay(now, time)) {
            return clock;
        }
        now.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(now, time)) {
            return abbreviate ? "昨天" : "昨天 " + clock;
        }
        now.add(Calendar.DAY_OF_YEAR, 1);
        String date = format(now.get(Calendar.YEAR) == time.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd", millis);
        return abbreviate ? date : date + " " + clock;
    }

    public static String formatTime(long millis, boolean abbreviate) {
        return formatMessageTime(millis, abbreviate);
    }

    /**
     * Seconds as "HH:mm:ss", e.g. 3725 gives "01:02:05".
     */
    public static String formatTime(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * Seconds as "mm:ss", or "HH:mm:ss" from one hour on.
     */
    public static String formatDuration(long seconds) {
        return seconds >= 3600 ? formatTime(seconds) : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatSeconds(int seconds) {
        return formatDuration(seconds);
    }

    /**
     * Milliseconds left, rounded up to whole seconds.
     */
    public static String formatCountdown(long millis) {
        return formatDuration((millis + 999) / 1000);
    }

    /**
     * Milliseconds left as "d天HH:mm:ss", or "HH:mm:ss" under one day.
     */
    public static String formatRemainTime(long millis) {
        long seconds = Math.max(0, millis / 1000);
        long days = seconds / 86400;
        return (days > 0 ? days + "天" : "") + formatTime(seconds % 86400);
    }

    private static boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
