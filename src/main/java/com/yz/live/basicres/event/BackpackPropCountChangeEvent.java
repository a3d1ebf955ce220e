package com.yz.live.basicres.event;

public class BackpackPropCountChangeEvent {
    public int giftId;
    public int changeCount;

    public BackpackPropCountChangeEvent(int giftId, int changeCount) {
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
