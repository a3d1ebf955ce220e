package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

public class OverLiveResponseBean extends BaseResponse.ErrorResponse {
    public String onLineNum;
    public long thisLiveTime;
    public String realReceiveCoins;

    public String getOnLineNum() {
        return onLineNum;
    }

    public long getThisLiveTime() {
        return thisLiveTime;
    }

    public String getRealReceiveCoins() {
        return realReceiveCoins;
    }
}
