// Stand-in for OpenInstall's AppInstallAdapter (com.fm.openinstall), which Maven Central does not
// serve: receives the install data.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppInstallAdapter {
    public abstract void onInstall(AppData appData);
}
