/*
 * Event object carrying only the call id, fixed when it is constructed.
 */
package com.yz.live.basicres.event;

public class AcceptedNotifyEvent {

    public long callId;

    public AcceptedNotifyEvent(long callId) {
        this.callId = callId;
    }

    public long getCallId() {
        return callId;
    }
}
