package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

public class ExchangeGiftsResponseBean extends BaseResponse.ErrorResponse {
    public int resultFlag;

    public int getResultFlag() {
        return resultFlag;
    }
}
