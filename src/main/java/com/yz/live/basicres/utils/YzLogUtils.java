/*
 * Wraps android.util.Log under the tag the caller passes in. Debug, info, verbose and warn write
 * only while BaseApplication.isAppEnabled() is true.
 */
package com.yz.live.basicres.utils;

import android.util.Log;

import com.yz.live.basicres.BaseApplication;

public class YzLogUtils {
    public static String tag = "YzLogUtils";

    public static void log(String text) {
    }

    public static void debug(String tag, String info) {
        if (BaseApplication.isAppEnabled()) {
            Log.d(tag, info);
        }
    }

    public static void error(String tag, String info) {
        // Not gated by the switch, so errors are logged in every build.
        Log.e(tag, info);
    }

    public static void info(String tag, String info) {
        if (BaseApplication.isAppEnabled()) {
            Log.i(tag, info);
        }
    }

    public static void verbose(String tag, String info) {
        if (BaseApplication.isAppEnabled()) {
            Log.v(tag, info);
        }
    }

    public static void warn(String tag, String info) {
        if (BaseApplication.isAppEnabled()) {
            Log.w(tag, info);
        }
    }
}
