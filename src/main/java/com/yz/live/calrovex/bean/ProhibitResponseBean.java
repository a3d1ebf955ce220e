package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

public class ProhibitResponseBean extends BaseResponse.ErrorResponse {
    public String type;
    public String userId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
