package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;
import java.util.List;

public class BackpackDetailResponseBean extends BaseResponse.ErrorResponse {
    public List<BackpackBean> gift;
    public List<BackpackBean> prop;

    public List<BackpackBean> getGift() {
        return gift;
    }

    public List<BackpackBean> getProp() {
        return prop;
    }
}
