package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

public class ShareInfoResponseBean extends BaseResponse.ErrorResponse {
    public String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }
}
