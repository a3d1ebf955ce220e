package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

public class KickOutResponseBean extends BaseResponse.ErrorResponse {
    public String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
