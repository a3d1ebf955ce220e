/*
 * Holds the user app version lookup returned by ImSwitchService: an int version number and a
 * system name, each with a getter and setter. It also inherits the error fields of
 * BaseResponse.ErrorResponse.
 */
package com.dalmelia.ui.helper;

import androidx.annotation.Keep;

import com.yz.live.basicres.net.BaseResponse;

@Keep
public class AppVersionBean extends BaseResponse.ErrorResponse {

    public static final int APP_IM_CHANGE_VERSION = 269;

    /**
     * 返回用户版本号
     */
    public int  appVersion;

    /**
     * 返回用户当前使用的系统
     */
    public String   systemName;

    public int getAppVersion() {
        return appVersion;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }
}
