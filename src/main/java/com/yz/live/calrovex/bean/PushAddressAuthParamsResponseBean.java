package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

public class PushAddressAuthParamsResponseBean extends BaseResponse.ErrorResponse {
    public String params;

    public String getParams() {
        return params;
    }
}
