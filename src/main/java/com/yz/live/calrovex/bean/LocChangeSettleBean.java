package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

public class LocChangeSettleBean extends BaseResponse.ErrorResponse {
    public long realCoins;
    public long connectTime;
    public int addFans;

    public long getRealCoins() {
        return realCoins;
    }

    public long getConnectTime() {
        return connectTime;
    }

    public int getAddFans() {
        return addFans;
    }
}
