package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

public class AuthInfoResponseBean extends BaseResponse.ErrorResponse {
    public int liveType;
    public String reason;
    public String result;

    public int getLiveType() {
        return liveType;
    }

    public String getReason() {
        return reason;
    }

    public String getResult() {
        return result;
    }
}
