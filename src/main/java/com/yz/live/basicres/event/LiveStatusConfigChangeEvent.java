/*
 * Immutable event pairing targetId with an in-live flag. Both values are final and set once in the
 * constructor.
 */
package com.yz.live.basicres.event;

/**
 * 直播状态变化通知
 */
public class LiveStatusConfigChangeEvent {
    public final long targetId;
    public final boolean isInLive;

    public LiveStatusConfigChangeEvent(long targetId, boolean isInLive) {
        this.targetId = targetId;
        this.isInLive = isInLive;
    }

    public long getTargetId() {
        return targetId;
    }

    public boolean isInLive() {
        return isInLive;
    }
}
