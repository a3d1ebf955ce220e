/*
 * Carries a gift id and a level-up flag. The no-argument constructor leaves them at 0 and false,
 * and there are no setters.
 */
package com.yz.live.basicres.event;

/**
 * 礼物升级状态变化
 */
public class GiftLevelUpUpdateEvent {
    public long giftId;
    public boolean levelUp;

    public GiftLevelUpUpdateEvent() {
    }

    public long getGiftId() {
        return giftId;
    }

    public boolean isLevelUp() {
        return levelUp;
    }

    public GiftLevelUpUpdateEvent(long giftId, boolean levelUp) {
        this.giftId = giftId;
        this.levelUp = levelUp;
    }
}
