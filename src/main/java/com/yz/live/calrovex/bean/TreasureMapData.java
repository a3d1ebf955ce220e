package com.yz.live.calrovex.bean;

/**
 * A buried-treasure-map win: the winning number and the site-wide notice text shown with it.
 */
public class TreasureMapData {
    public String number;
    public String messageData;
    public String image;
    public String roomId;
    public boolean jumpFlag;

    public TreasureMapData(String number, String messageData, String image, String roomId, boolean jumpFlag) {
        this.number = number;
        this.messageData = messageData;
        this.image = image;
        this.roomId = roomId;
        this.jumpFlag = jumpFlag;
    }

    public String getNumber() {
        return number;
    }

    public String getMessageData() {
        return messageData;
    }

    public String getImage() {
        return image;
    }

    public String getRoomId() {
        return roomId;
    }
}
