/*
 * Sends SDK log lines to xlog at debug, warning or error level, prefixing every tag; for example,
 * debug("Conn", msg) logs under "IM_SDK.Conn".
 */
package cn.brivovia.im.sdk.util;

import com.tencent.mars.xlog.Log;

/**
 * IM 日志记录
 */
public class Lg {

    /** 日志tag前缀 */
    public static final String TAG_PREFIX = "IM_SDK.";

    public static void debug(String tag, String msg) {
        Log.d(TAG_PREFIX + tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(TAG_PREFIX + tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(TAG_PREFIX + tag, msg);
    }

}
