package com.yz.live.usercp.bean;

import com.yz.live.basicres.net.BaseResponse;

public class BindMobileResponseBean extends BaseResponse.ErrorResponse {
    public String mobile;

    public String getMobile() {
        return mobile;
    }
}
