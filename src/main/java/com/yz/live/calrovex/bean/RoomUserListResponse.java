package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

import java.util.List;

public class RoomUserListResponse extends BaseResponse.ErrorResponse {
    public List<RoomUserListBean> onLineAudienceInfoList;
    public String onLineNum;

    public List<RoomUserListBean> getOnLineAudienceInfoList() {
        return onLineAudienceInfoList;
    }

    public String getOnLineNum() {
        return onLineNum;
    }

    public void setOnLineAudienceInfoList(List<RoomUserListBean> onLineAudienceInfoList) {
        this.onLineAudienceInfoList = onLineAudienceInfoList;
    }
}
