package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

public class LmAgreeResponseBean extends BaseResponse.ErrorResponse {
    public String pushStreamAddress;

    public String getPushStreamAddress() {
        return pushStreamAddress;
    }

    public void setPushStreamAddress(String pushStreamAddress) {
        this.pushStreamAddress = pushStreamAddress;
    }
}
