package com.yz.live.basicres.entity;

public class UserInFansClubRequestBean {
    public String actorId;
    public long userId;

    public UserInFansClubRequestBean(String actorId, long userId) {
        this.actorId = actorId;
        this.userId = userId;
    }
}
