// Stand-in for Tencent Mars xlog (not on Maven Central): the log front end. Lines go to the
// LogImp set with setLogImp (Xlog), else to android.util.Log.
package com.tencent.mars.xlog;

public class Log {

    public interface LogImp {
        void log(int priority, String tag, String msg);

        void appenderClose();
    }

    private static LogImp logImp;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void appenderClose() {
        if (logImp != null) {
            logImp.appenderClose();
        }
    }

    public static void d(String tag, String msg) {
        log(android.util.Log.DEBUG, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(android.util.Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(android.util.Log.ERROR, tag, msg);
    }

    private static void log(int priority, String tag, String msg) {
        LogImp imp = logImp;
        if (imp != null) {
            imp.log(priority, tag, msg);
        } else {
            android.util.Log.println(priority, tag, String.valueOf(msg));
        }
    }
}
