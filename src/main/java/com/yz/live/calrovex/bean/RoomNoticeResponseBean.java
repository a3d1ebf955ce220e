package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

public class RoomNoticeResponseBean extends BaseResponse.ErrorResponse {
    public String roomNotice;

    public String getRoomNotice() {
        return roomNotice;
    }
}
