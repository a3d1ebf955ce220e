package com.yz.live.calrovex.bean;

import com.yz.live.basicres.widget.GiftRunwayLayout;

public class FishBean {
    public GiftRunwayLayout.GiftEntity giftInfo;

    public GiftRunwayLayout.GiftEntity getGiftInfo() {
        return giftInfo;
    }
}
