package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

public class BalanceResponseBean extends BaseResponse.ErrorResponse {
    public long chargeCoinBalance;

    public long getChargeCoinBalance() {
        return chargeCoinBalance;
    }
}
