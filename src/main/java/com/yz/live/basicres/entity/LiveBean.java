package com.yz.live.basicres.entity;

import java.io.Serializable;

public class LiveBean implements Serializable {
    public String roomId;
    public String anchorName;
    public String bigBg;
    public String expString;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getBigBg() {
        return bigBg;
    }

    public void setBigBg(String bigBg) {
        this.bigBg = bigBg;
    }

    public String getExpString() {
        return expString;
    }

    public void setExpString(String expString) {
        this.expString = expString;
    }
}
