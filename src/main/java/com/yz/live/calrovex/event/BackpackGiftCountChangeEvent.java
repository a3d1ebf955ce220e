package com.yz.live.calrovex.event;

public class BackpackGiftCountChangeEvent {
    public int giftId;
    public int changeCount;

    public BackpackGiftCountChangeEvent(int giftId, int changeCount) {
        this.giftId = giftId;
        this.changeCount = changeCount;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getChangeCount() {
        return changeCount;
    }
}
