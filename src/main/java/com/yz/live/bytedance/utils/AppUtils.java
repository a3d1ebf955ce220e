package com.yz.live.bytedance.utils;

import android.content.Context;
import android.provider.Settings;

public class AppUtils {

    /**
     * True when the user has turned auto-rotate off, so the picture keeps one orientation.
     */
    public static boolean isFixedOrientation(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 0;
    }
}
