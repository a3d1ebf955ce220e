package com.yz.live.calrovex.event;

public class PkPlayAnimateEndEvent {
    public String roomId;

    public PkPlayAnimateEndEvent(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }
}
