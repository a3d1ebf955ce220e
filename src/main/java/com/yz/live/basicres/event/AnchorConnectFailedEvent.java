package com.yz.live.basicres.event;

public class AnchorConnectFailedEvent {
    public String message;

    public AnchorConnectFailedEvent(String message) {
        this.message = message;
    }
}
