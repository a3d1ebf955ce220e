package com.yz.live.calrovex.bean;

public class AddFlowerRequestBean {
    public String roomId;
    public String userId;
    public int giftNum;

    public AddFlowerRequestBean(String roomId, String userId, int giftNum) {
        this.roomId = roomId;
        this.userId = userId;
        this.giftNum = giftNum;
    }
}
