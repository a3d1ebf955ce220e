/*
 * Formats times relative to now, ages, durations and a year-month-day string. The String overloads
 * convert with TimeUtils.string2Millis and delegate to the long versions. Those compare the gap to
 * the current clock in fixed buckets of seconds, minutes, hours and days, each using floor
 * division. Wording comes from app string resources, except in getTimeUntil and formatDuration,
 * which use literal Chinese units.
 */
package com.yz.live.basicres.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.yz.live.basicres.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * SimpleDateFormat is not thread-safe, so getMonthDayFormat keeps one instance per thread.
     */
    public final static ThreadLocal<SimpleDateFormat> formatHolder = new ThreadLocal<>();

    /**
     * 日期包
     */
    public DateUtils() {
        // The class is static-only, and constructing it throws.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static SimpleDateFormat getMonthDayFormat() {
        SimpleDateFormat result = formatHolder.get();
        if (result == null) {
            result = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            formatHolder.set(result);
        }
        return result;
    }

    public static String getTimeUntil(String cmstime) {
        return getTimeUntil(TimeUtils.string2Millis(cmstime));
    }

    public static String getTimeAgo(String cmstime) {
        long time = TimeUtils.string2Millis(cmstime);
        return getTimeAgo(time);
    }

    public static String getTimeUntil(long time) {
        long curTime = System.currentTimeMillis();
        long del = time - curTime;
        String res = "";
        // Any gap under one second, including a time already past, gives "1秒". Otherwise, for
        // example, 90 minutes ahead (5,400,000 ms) lands in the hour bucket as "1小时".
        if (del < 1000L) {
            res = "1秒";
        } else if (del < 60000L) {
            res = String.format(Locale.getDefault(), "%d秒", del / (1000));
        } else if (del < 3600000L) {
            long delMinute = del / (60000L);
            res = String.format(Locale.getDefault(), "%d分钟", delMinute);
        } else if (del < 86400000L) {
            res = String.format(Locale.getDefault(), "%d小时", del / (3600000L));
        } else {
            res = String.format(Locale.getDefault(), "%d天", del / (86400000L));
        }
        return res;
    }

    public static String getTimeAgo(long time) {
        long curTime = System.currentTimeMillis();
        long del = curTime - time;
        String res = "";
        if (del < 1000L) {
            // A future time gives a negative gap and so also falls in this first bucket.
            res = Utils.getApp().getResources().getString(R.string.ganggang);
        } else if (del < 60000L) {
            res = String.format(Locale.getDefault(), Utils.getApp().getResources().getString(R.string.miaoqian), del / (1000));
        } else if (del < 3600000L) {
            long delMinute = del / (60000L);
            res = String.format(Locale.getDefault(), Utils.getApp().getResources().getString(R.string.fenzhongqian), delMinute);
        } else if (del < 86400000L) {
            res = String.format(Locale.getDefault(), Utils.getApp().getResources().getString(R.string.xiaoshiqian), del / (3600000L));
        } else {
            res = String.format(Locale.getDefault(), Utils.getApp().getString(R.string.tianqian), del / (86400000L));
        }
        return res;
    }

    public static String getRelativeTime(String cmstime) {

        long time = TimeUtils.string2Millis(cmstime);
        return getRelativeTime(time);
    }

    public static String getRelativeTime(long timeStamp) {

        long curTime = System.currentTimeMillis();
        long del = curTime - timeStamp;
        String res = "";
        if (del < 1000L) {
            res = Utils.getApp().getResources().getString(R.string.ganggang);
        } else if (del < 60000L) {
            res = String.format(Locale.getDefault(), Utils.getApp().getResources().getString(R.string.miaoqian), del / (1000));
        } else if (del < 3600000L) {
            long delMinute = del / (60000L);
            res = String.format(Locale.getDefault(), Utils.getApp().getResources().getString(R.string.fenzhongqian), delMinute);
        } else if (del < 86400000L) {
            res = String.format(Locale.getDefault(), Utils.getApp().getResources().getString(R.string.xiaoshiqian), del / (3600000L));
        } else {
            // Past one day the timestamp itself is shown as MM-dd HH:mm instead of a count of
            // days.
            res = TimeUtils.millis2String(timeStamp, getMonthDayFormat());
        }
        return res;
    }

    public static int getAge(String birth, SimpleDateFormat sdf) {
        Date birthDay;
        try {
            birthDay = sdf.parse(birth);
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
        Calendar cal = Calendar.getInstance();
        // Returns -1 for an unparseable string or a birth date after now.
        if (cal.getTime().before(birthDay)) {
            return -1;
        }
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
        int age = yearNow - yearBirth;
        // One year is taken off until this year's birthday is reached. With birth on the 15th of a
        // month and today the 10th of the same month, the day check lowers the age by one; an
        // earlier month always lowers it.
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--;
                }
            } else {
                age--;
            }
        }
        return age;
    }

    /**
     * real is the number of units shown, counting from days through hours, minutes and seconds to
     * milliseconds, and is capped at 5. It returns null when real is 0 or less, and a negative
     * time is treated as 0.
     */
    public static String formatDuration(long time, int real) {
        if (real <= 0) {
            return null;
        }
        if (time < 0) {
            time = 0;
        }
        real = Math.min(real, 5);
        String[] timeRelative = new String[]{"天", "时", "分", "秒", "毫秒"};
        if (time == 0) {
            return 0 + timeRelative[real - 1];
        }
        StringBuilder result = new StringBuilder();
        long[] gap = new long[]{24 * 60 * 60 * 1000, 60 * 60 * 1000, 60 * 1000, 1000, 1};
        boolean shouldWriteZero = false;
        // Leading zero units are skipped. Once one unit is written, every later unit up to real is
        // written, even 0, and the remainder below the last unit is dropped: 3,723,000 ms with
        // real 3 gives "1时2分".
        for (int i = 0; i < real; i++) {
            if (time >= gap[i]) {
                shouldWriteZero = true;
            }
            if (shouldWriteZero) {
                result.append(time / gap[i]).append(timeRelative[i]);
                time = time - time / gap[i] * gap[i];
            }
        }
        // A time smaller than the last unit shown writes nothing, so 500 ms with real 3 gives
        // "0分".
        if (TextUtils.isEmpty(result.toString())) {
            return 0 + timeRelative[real - 1];
        }
        return result.toString();
    }

    public static String formatChineseDate(String birth, SimpleDateFormat sdf) {
        Date birthDay;
        try {
            birthDay = sdf.parse(birth);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(birthDay);
        // Calendar months start at 0, hence the +1; a parse failure gives "".
        return "" + cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月" + cal.get(Calendar.DAY_OF_MONTH) + "日";
    }
}
