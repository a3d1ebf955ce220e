package com.yz.live.bytedance.library;

import android.util.Log;

public class LogUtils {
    public static final String TAG = "EffectLog";

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
