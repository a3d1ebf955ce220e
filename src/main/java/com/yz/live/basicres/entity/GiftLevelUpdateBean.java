package com.yz.live.basicres.entity;

public class GiftLevelUpdateBean {
    public long userId;
    public long giftId;
    public int giftNum;
    public boolean levelUp;

    public long getUserId() {
        return userId;
    }

    public long getGiftId() {
        return giftId;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public boolean isLevelUp() {
        return levelUp;
    }
}
