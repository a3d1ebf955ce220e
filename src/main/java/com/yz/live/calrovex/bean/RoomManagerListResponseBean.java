package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

import java.util.List;

public class RoomManagerListResponseBean extends BaseResponse.ErrorResponse {
    public List<RoomManagerResponseBean> list;

    public List<RoomManagerResponseBean> getList() {
        return list;
    }
}
