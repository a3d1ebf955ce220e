package com.yz.live.recommendcp.bean;

import com.yz.live.basicres.net.BaseResponse;
import java.util.List;

public class GuessLikeBean extends BaseResponse.ErrorResponse {
    public List<HotspotRoomListBean> datas;

    public List<HotspotRoomListBean> getDatas() {
        return datas;
    }

    public void setDatas(List<HotspotRoomListBean> datas) {
        this.datas = datas;
    }
}
