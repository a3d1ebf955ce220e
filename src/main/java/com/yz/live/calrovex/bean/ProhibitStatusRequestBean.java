package com.yz.live.calrovex.bean;

public class ProhibitStatusRequestBean {
    public String userId;
    public String roomId;

    public ProhibitStatusRequestBean(String userId, String roomId) {
        this.userId = userId;
        this.roomId = roomId;
    }
}
