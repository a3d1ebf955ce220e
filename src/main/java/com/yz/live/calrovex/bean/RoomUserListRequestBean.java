package com.yz.live.calrovex.bean;

public class RoomUserListRequestBean {
    public String actorId;
    public String lastId;

    public RoomUserListRequestBean(String actorId, String lastId) {
        this.actorId = actorId;
        this.lastId = lastId;
    }
}
