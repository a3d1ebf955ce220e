package com.yz.live.calrovex.event;

import com.yz.live.basicres.entity.SendGiftBean;

public class LuckyEvent {
    public SendGiftBean sendGiftBean;

    public LuckyEvent(SendGiftBean sendGiftBean) {
        this.sendGiftBean = sendGiftBean;
    }

    public SendGiftBean getSendGiftBean() {
        return sendGiftBean;
    }
}
