package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

public class LmInviteResponseBean extends BaseResponse.ErrorResponse {
    public String applyStatus;

    public String getApplyStatus() {
        return applyStatus;
    }
}
