package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

public class AuthenticationResponseBean extends BaseResponse.ErrorResponse {
    public String result;

    public String getResult() {
        return result;
    }
}
