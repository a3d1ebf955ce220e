package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

public class PkResultResponseBean extends BaseResponse.ErrorResponse {
    public String newFansNum;
    public String gotCoins;

    public String getNewFansNum() {
        return newFansNum;
    }

    public String getGotCoins() {
        return gotCoins;
    }
}
