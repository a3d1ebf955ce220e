package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

public class ExpResponse extends BaseResponse.ErrorResponse {
    public long addExp;

    public long getAddExp() {
        return addExp;
    }
}
