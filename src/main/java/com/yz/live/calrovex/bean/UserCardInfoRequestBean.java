package com.yz.live.calrovex.bean;

public class UserCardInfoRequestBean {
    public String userId;
    public String roomId;
    public String id;

    public UserCardInfoRequestBean(String userId, String roomId, String id) {
        this.userId = userId;
        this.roomId = roomId;
        this.id = id;
    }
}
