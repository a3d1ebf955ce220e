package com.yz.live.bytedance.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The effect module's own preferences: whether the effect resources are unzipped and ready.
 */
public class UserData {
    public static final String NAME = "bytedance_user_data";
    public static final String KEY_RESOURCE_READY = "resource_ready";

    public static volatile UserData instance;

    public final SharedPreferences preferences;

    public UserData(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static UserData getInstance(Context context) {
        if (instance == null) {
            synchronized (UserData.class) {
                if (instance == null) {
                    instance = new UserData(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public boolean isResourceReady() {
        return preferences.getBoolean(KEY_RESOURCE_READY, false);
    }

    public void setResourceReady(boolean ready) {
        preferences.edit().putBoolean(KEY_RESOURCE_READY, ready).apply();
    }
}
