package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

public class WeekStarResponseBean extends BaseResponse.ErrorResponse {
    public WeekStarResponseBean.ContentBean content;

    public WeekStarResponseBean.ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
    }
}
