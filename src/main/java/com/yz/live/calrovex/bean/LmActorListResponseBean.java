package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

import java.util.List;

public class LmActorListResponseBean extends BaseResponse.ErrorResponse {
    public List<LmListBean> data;

    public List<LmListBean> getData() {
        return data;
    }
}
