/*
 * Keeps the running Application in a static field set in onCreate. Offers overridable hooks for
 * the channel, the build environment and an app-enabled check, whose result is cached in a static
 * Boolean.
 */
package com.yz.live.basicres;

import androidx.multidex.MultiDexApplication;

public class BaseApplication extends MultiDexApplication {


    public static Boolean appEnabledCache = null;
    public static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }


    /**
     * Before onCreate sets instance, this returns true without caching anything. After that, the
     * first checkAppEnabled result is cached and returned from then on.
     */
    public static boolean isAppEnabled() {
        if (getInstance() == null) {
            return true;
        }
        if (appEnabledCache == null) {
            appEnabledCache = getInstance().checkAppEnabled();
        }
        return appEnabledCache;
    }

    public boolean checkAppEnabled() {
        return true;
    }

    public void onAppReady() {
    }

    public void onAppInit() {
        //
    }

    public String getChannel() {
        return "";
    }

    public String getBuildEnv() {
        return "";
    }

    /**
     * 是否为线上环境
     */
    public static boolean isOnlineEnv() {
        // Any build env containing "test" counts as not online. Needs onCreate to have run,
        // because getInstance is not null-checked here.
        return !getInstance().getBuildEnv().contains("test");
    }
}
