package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

public class UserFirstChargeInfoResultBean extends BaseResponse.ErrorResponse {
    public boolean firstCharge;
    public boolean oneMoneyGift;

    public boolean isFirstCharge() {
        return firstCharge;
    }

    public boolean isOneMoneyGift() {
        return oneMoneyGift;
    }
}
