package com.yz.live.calrovex.bean;

public class LmEndRequestBean {
    public String userId;
    public String roomId;

    public LmEndRequestBean(String userId, String roomId) {
        this.userId = userId;
        this.roomId = roomId;
    }
}
