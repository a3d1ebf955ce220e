package com.yz.live.recommendcp.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * The recommended rooms shown as one row among the hotspot rooms.
 */
public class HotsRoomRecommendBean implements MultiItemEntity {
    public List<HotspotRoomListBean> recommendList;

    public HotsRoomRecommendBean(List<HotspotRoomListBean> recommendList) {
        this.recommendList = recommendList;
    }

    public List<HotspotRoomListBean> getRecommendList() {
        return recommendList;
    }

    @Override
    public int getItemType() {
        return 3;
    }
}
