package com.yz.live.basicres.event;

public class RefreshPatchCountEvent {
    public int goodsNum;

    public RefreshPatchCountEvent(int goodsNum) {
        this.goodsNum = goodsNum;
    }
}
