package com.yz.live.calrovex.zego.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.yz.live.basicres.YzUserManager;

/**
 * The live screens' own preferences file; objects are kept as JSON.
 */
public class ZegoPreferenceUtil {

    public static final String PREFERENCE_NAME = "ZEGO_LIVE_PREFERENCE";

    public static ZegoPreferenceUtil sInstance;

    public final SharedPreferences preferences;

    public ZegoPreferenceUtil(Context context) {
        preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static ZegoPreferenceUtil getInstance() {
        if (sInstance == null) {
            synchronized (ZegoPreferenceUtil.class) {
                if (sInstance == null) {
                    sInstance = new ZegoPreferenceUtil(Utils.getApp());
                }
            }
        }
        return sInstance;
    }

    public void setObjectToString(String key, Object object) {
        preferences.edit().putString(key, YzUserManager.gson.toJson(object)).apply();
    }
}
