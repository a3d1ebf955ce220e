package com.yz.live.usercp.bean;

import com.yz.live.basicres.net.BaseResponse;

public class NotificationNumResponseBean extends BaseResponse.ErrorResponse {
    public int count;

    public int getCount() {
        return count;
    }
}
