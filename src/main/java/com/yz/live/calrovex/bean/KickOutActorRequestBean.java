package com.yz.live.calrovex.bean;

public class KickOutActorRequestBean {
    public String actorId;
    public String userId;

    public void setActorId(String actorId) {
        this.actorId = actorId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
