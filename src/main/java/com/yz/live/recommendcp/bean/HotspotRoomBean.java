package com.yz.live.recommendcp.bean;

import com.yz.live.basicres.net.BaseResponse;
import java.util.List;

public class HotspotRoomBean extends BaseResponse.ErrorResponse {
    public List<HotspotRoomListBean> hotsList;
    public List<HotspotRoomListBean> recommendList;

    public List<HotspotRoomListBean> getHotsList() {
        return hotsList;
    }

    public List<HotspotRoomListBean> getRecommendList() {
        return recommendList;
    }
}
