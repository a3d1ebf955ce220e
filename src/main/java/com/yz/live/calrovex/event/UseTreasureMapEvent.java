package com.yz.live.calrovex.event;

public class UseTreasureMapEvent {
    public int treasureMapId;
    public String roomId;

    public UseTreasureMapEvent(int treasureMapId, String roomId) {
        this.treasureMapId = treasureMapId;
        this.roomId = roomId;
    }

    public int getTreasureMapId() {
        return treasureMapId;
    }

    public String getRoomId() {
        return roomId;
    }
}
