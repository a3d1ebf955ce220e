// Stand-in for LogUtils of the SenseTime effects module (sensetime.senseme.com.effects), which the
// first commit does not hold: the effects' log, off until setLogEnable(true).
package sensetime.senseme.com.effects.utils;

import android.util.Log;

public class LogUtils {
    public static boolean enabled;

    public static void setLogEnable(boolean enable) {
        enabled = enable;
    }

    public static void log(String tag, String format, Object... args) {
        if (enabled) {
            Log.i(tag, args.length == 0 ? format : String.format(format, args));
        }
    }

    public static void debug(String tag, String format, Object... args) {
        if (enabled) {
            Log.d(tag, args.length == 0 ? format : String.format(format, args));
        }
    }
}
