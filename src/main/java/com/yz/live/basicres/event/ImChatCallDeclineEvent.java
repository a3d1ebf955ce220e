/*
 * Immutable event carrying one call id, set once in the constructor.
 */
package com.yz.live.basicres.event;

/**
 * 消息挂断了
 */
public class ImChatCallDeclineEvent {
    public final long callId;

    public ImChatCallDeclineEvent(long callId) {
        this.callId = callId;
    }

    public long getCallId() {
        return callId;
    }
}
