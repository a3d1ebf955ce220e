package com.yz.live.usercp.bean;

import com.yz.live.basicres.net.BaseResponse;

public class UserFirstChargeInfoResultBean extends BaseResponse.ErrorResponse {
    public boolean firstCharge;
    public long firstChargeTime;

    public boolean isFirstCharge() {
        return firstCharge;
    }

    public long getFirstChargeTime() {
        return firstChargeTime;
    }
}
