package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

public class AnchorLiveRoomInfoBean extends BaseResponse.ErrorResponse {
    public String rtmpUrl;
    public String roomName;

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public String getRoomName() {
        return roomName;
    }
}
