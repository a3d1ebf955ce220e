package com.yz.live.usercp.bean;

import com.yz.live.basicres.net.BaseResponse;

public class PrivilegeResponseBean extends BaseResponse.ErrorResponse {
    public int setCode;

    public int getSetCode() {
        return setCode;
    }
}
