// Stand-in for the OpenInstall SDK (com.fm.openinstall), which Maven Central does not serve. There
// is no OpenInstall server here: the install was not made through a shared link, so getInstall
// reports install data with no channel and no bound parameters, on the main thread; before init
// (the user has not agreed to the app's terms yet) it reports nothing.
package com.fm.openinstall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;

public final class OpenInstall {
    private static Context appContext;

    private OpenInstall() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void getInstall(AppInstallAdapter adapter) {
        if (appContext == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> adapter.onInstall(new AppData("", "")));
    }
}
