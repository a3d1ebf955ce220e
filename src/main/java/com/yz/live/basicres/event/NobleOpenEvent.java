/*
 * Carries a nobility id as a public mutable int set by the constructor.
 */
package com.yz.live.basicres.event;

/**
 * 开通贵族事件
 */
public class NobleOpenEvent {
    public NobleOpenEvent(int nobilityId) {
        this.nobilityId = nobilityId;
    }

    public int nobilityId;

    public int getNobilityId() {
        return nobilityId;
    }
}
