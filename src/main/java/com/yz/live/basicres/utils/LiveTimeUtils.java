/*
 * Formats a count of seconds as hour:minute:second text and reports whether the current device
 * time falls inside fixed campaign windows. Each window check parses its bounds with the TimeUtils
 * default pattern yyyy-MM-dd HH:mm:ss in the device's time zone. It then compares them with
 * System.currentTimeMillis(), so results follow the device clock.
 */
package com.yz.live.basicres.utils;

import com.blankj.utilcode.util.TimeUtils;

/**
 * <p>
 * 描述：  直播间时间格式工具类
 */
public class LiveTimeUtils {

    /**
     * 格式化时长
     *
     * @param time 秒数
     * @return 00：00：00
     */
    public static String formatDuration(long time) {
        StringBuilder sb = new StringBuilder();
        // Example: 3725 gives second 5, minute 62 % 60 = 2 and hour 1, so the result is
        // "01:02:05". Hours are not wrapped, so 360000 gives "100:00:00".
        long second = time % 60;
        long minute = time / 60 % 60;
        long hour = time / 3600;
        // Values below 10 get a leading zero, so each field has at least two digits.
        if (hour < 10) {
            sb.append("0").append(hour).append(":");
        } else {
            sb.append(hour).append(":");
        }
        if (minute < 10) {
            sb.append("0").append(minute).append(":");
        } else {
            sb.append(minute).append(":");
        }
        if (second < 10) {
            sb.append("0").append(second);
        } else {
            sb.append(second);
        }
        return sb.toString();
    }

    // 2020-12-24 至 2020-12-27 之间返回1
    public static int isDec24CampaignActive() {
        long nowMillis = System.currentTimeMillis();
        long returnActiveStartTime = TimeUtils.string2Millis("2020-12-24 00:00:00");
        long campaignEndTime = TimeUtils.string2Millis("2020-12-27 23:59:59");
        // Both bounds are exclusive: the exact start instant returns 0, and so does the end
        // instant and everything after it.
        if (nowMillis > returnActiveStartTime && nowMillis < campaignEndTime) {
            return 1;
        } else {
            return 0;
        }
    }

    // 1= 16-18 2、19-20
    public static int getDec16CampaignStage() {
        long nowMillis = System.currentTimeMillis();
        //2020/12/16 ----------- 2020/12/18
        long campaignStartTime = TimeUtils.string2Millis("2020-12-16 00:00:00");
        long campaignEndTime = TimeUtils.string2Millis("2020-12-18 23:59:59");
        //2020/12/19 ------------ 2020/12/20
        long campaignStartTime2 = TimeUtils.string2Millis("2020-12-19 00:00:00");
        long campaignEndTime2 = TimeUtils.string2Millis("2020-12-20 23:59:59");

        // The later window is tested first; the two windows do not overlap, so at most one of them
        // can match.
        if (nowMillis > campaignStartTime2 && nowMillis < campaignEndTime2) {
            return 2;
        } else if (nowMillis > campaignStartTime && nowMillis < campaignEndTime) {
            return 1;
        } else {
            return 0;
        }
    }

    public static boolean isAfterDec23() {
        long nowMillis = System.currentTimeMillis();
        long campaignEndTime = TimeUtils.string2Millis("2020-12-23 23:59:59");
        // Inclusive: returns true from the end timestamp itself onward.
        return nowMillis >= campaignEndTime;
    }

    /**
     * 2021-12-13 14:00:00 --> 2021-12-27 23:59:59
     */
    public static boolean is2021CampaignActive() {
        long campaignStartTime = TimeUtils.string2Millis("2021-12-13 14:00:00");
        long campaignEndTime = TimeUtils.string2Millis("2021-12-27 23:59:59");
        long nowMillis = System.currentTimeMillis();
        // Unlike the other window checks, both bounds here are inclusive.
        return nowMillis >= campaignStartTime && nowMillis <= campaignEndTime;
    }

    /**
     * 【2020-12-21,2020-12-27】
     */
    public static boolean isDec21To27() {
        long campaignStartTime = TimeUtils.string2Millis("2020-12-21 00:00:00");
        long campaignEndTime = TimeUtils.string2Millis("2020-12-27 23:59:59");
        long nowMillis = System.currentTimeMillis();
        // Exclusive at both ends, like isDec24CampaignActive.
        return nowMillis > campaignStartTime && nowMillis < campaignEndTime;
    }

    public static boolean isJuly2020Window() {
        long juyStartTime = TimeUtils.string2Millis("2020-07-29 00:00:00");
        long juyEndTime = TimeUtils.string2Millis("2020-07-31 23:59:59");
        long nowMillis = System.currentTimeMillis();
        // Exclusive at both ends, so the exact start and end instants return false.
        return nowMillis > juyStartTime && nowMillis < juyEndTime;
    }

    public static int getCampaignPhase() {
        long nowMillis = System.currentTimeMillis();
        long campaignEndTime = TimeUtils.string2Millis("2020-12-20 23:59:59");
        long nextCampaignStartTime = TimeUtils.string2Millis("2020-12-21 00:00:00");
        long nextBoxEndTime = TimeUtils.string2Millis("2020-12-27 23:59:59");

        // Returns 0 before the first end timestamp and 1 strictly inside the second window. Any
        // other time returns 2, including the exact first end instant, the exact second start
        // instant and everything after the window.
        if(nowMillis<campaignEndTime){//20号之前
            return 0;
        }else if( nowMillis>nextCampaignStartTime && nowMillis< nextBoxEndTime){ //21-27号
            return 1;
        }else{//其余时间
            return 2;
        }
    }
}
