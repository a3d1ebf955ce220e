package com.yz.live.usercp.bean;

import com.yz.live.basicres.net.BaseResponse;

public class UpdateSingleNotificationResponseBean extends BaseResponse.ErrorResponse {
    public boolean recvRemind;

    public boolean isRecvRemind() {
        return recvRemind;
    }
}
