package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

public class LiveRoomNoticeResponseBean extends BaseResponse.ErrorResponse {
    public int resultStatus;
    public String reason;

    public int getResultStatus() {
        return resultStatus;
    }

    public String getReason() {
        return reason;
    }
}
