package com.yz.live.calrovex.event;

import com.yz.live.calrovex.bean.FlowerRankListBean;

public class FlowerRankUpdateEvent {
    public FlowerRankListBean flowerRankListBean;

    public FlowerRankUpdateEvent(FlowerRankListBean flowerRankListBean) {
        this.flowerRankListBean = flowerRankListBean;
    }

    public FlowerRankListBean getFlowerRankListBean() {
        return flowerRankListBean;
    }
}
