/*
 * Carries the IM switch result as a string alongside the inherited error fields. toString prints
 * only imSwitch.
 */
package com.dalmelia.ui.helper;

import androidx.annotation.Keep;

import com.yz.live.basicres.net.BaseResponse;

@Keep
public class ImSwitchBean extends BaseResponse.ErrorResponse {

    /**
     * im开关接口返回结果
     */
    public String imSwitch;

    public String getImSwitch() {
        return imSwitch;
    }

    public void setImSwitch(String imSwitch) {
        this.imSwitch = imSwitch;
    }

    @Override
    public String toString() {
        return "ImSwitchBean{" +
                "imSwitch=" + imSwitch +
                "}";
    }
}
