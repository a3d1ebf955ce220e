package com.yz.live.calrovex.bean;

public class LeaveRoomRequestBean {
    public String roomId;
    public String userId;

    public LeaveRoomRequestBean(String roomId, String userId) {
        this.roomId = roomId;
        this.userId = userId;
    }
}
