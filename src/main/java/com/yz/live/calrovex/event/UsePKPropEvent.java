package com.yz.live.calrovex.event;

public class UsePKPropEvent {
    public int propId;
    public String propImg;
    public String propName;
    public String roomId;

    public UsePKPropEvent(int propId, String propImg, String propName, String roomId) {
        this.propId = propId;
        this.propImg = propImg;
        this.propName = propName;
        this.roomId = roomId;
    }

    public int getPropId() {
        return propId;
    }

    public String getPropImg() {
        return propImg;
    }

    public String getPropName() {
        return propName;
    }

    public String getRoomId() {
        return roomId;
    }
}
