/*
 * Runs a callback either directly or inside a try/catch, chosen by BaseApplication.isAppEnabled().
 * While the switch is on, exceptions propagate to the caller. While it is off, they are caught,
 * logged line by line through LiveRoomLogger, and then the callback's failDo runs. Method and
 * Method2 are the callback shapes with and without an argument, and their default failDo delegates
 * to FailDoDefaults or FailDo2Defaults.
 */
package com.yz.live.basicres.utils;

import app.utils.callback.FailDo2Defaults;
import app.utils.callback.FailDoDefaults;

import com.yz.live.basicres.BaseApplication;

/**
 * 用来try...catch住代码，捕获异常
 * 1、在debug版本中不捕获；
 * 2、在release版本中捕获
 */
public class TryCatchUtils {

    /**
     * Only Exception is caught, and the same data object is passed to both call and failDo.
     */
    public static <T> void callSafely(T data, Method<T> method) {
        if (BaseApplication.isAppEnabled()) {
            method.call(data);
        } else {
            try {
                method.call(data);
            } catch (Exception e) {
                logException(e);
                method.failDo(data);
            }
        }
    }

    public static void callSafely(Method2 method) {
        if (BaseApplication.isAppEnabled()) {
            method.call();
        } else {
            try {
                method.call();
            } catch (Exception e) {
                logException(e);
                method.failDo();
            }
        }
    }

    /**
     * Logs a marker line, then the cause or an empty line when there is none, and then, only when
     * a stack trace exists, the exception itself followed by one line per frame.
     */
    public static void logException(Throwable e) {
        LiveRoomLogger.getInstance().logMessage("！！！注意注意，这里抓到异常了！！！");
        Throwable cause = e.getCause();
        LiveRoomLogger.getInstance().logMessage((cause != null) ? cause.toString() : "");
        StackTraceElement[] elements = e.getStackTrace();
        if (elements != null && elements.length > 0) { // 打印异常堆栈
            LiveRoomLogger.getInstance().logMessage(e.toString());
            for (StackTraceElement elem : elements) {
                LiveRoomLogger.getInstance().logMessage(elem.toString());
            }
        }
    }

    public interface Method<T> {
        void call(T params);

        default void failDo(T params) {
            FailDoDefaults.failDo(this, params);
        }
    }

    public interface Method2 {
        void call();

        default void failDo() {
            FailDo2Defaults.failDo(this);
        }
    }
}
