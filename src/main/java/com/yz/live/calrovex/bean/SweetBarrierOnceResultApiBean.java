package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

public class SweetBarrierOnceResultApiBean extends BaseResponse.ErrorResponse {
    public long currentBalance;

    public long getCurrentBalance() {
        return currentBalance;
    }

    public static class Gift {
    }
}
