package com.yz.live.usercp.bean;

import com.yz.live.basicres.net.BaseResponse;

public class NotificationAllSettingResponseBean extends BaseResponse.ErrorResponse {
    public boolean notDisturb;
    public boolean allRemind;

    public boolean isNotDisturb() {
        return notDisturb;
    }

    public boolean isAllRemind() {
        return allRemind;
    }
}
