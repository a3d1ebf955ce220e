package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

public class GreetingResultBean extends BaseResponse.ErrorResponse {
    public boolean result;

    public boolean isResult() {
        return result;
    }
}
