package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

public class SystemMessageLastBean extends BaseResponse.ErrorResponse {
    public Integer totalElements;
    public SystemMessageBean.NoticeListItemBean latestNotice;

    public Integer getTotalElements() {
        return totalElements;
    }

    public SystemMessageBean.NoticeListItemBean getLatestNotice() {
        return latestNotice;
    }
}
