package com.yz.live.calrovex.bean;

public class LmInviteActorRequestBean {
    public String actorId;

    public LmInviteActorRequestBean(String actorId) {
        this.actorId = actorId;
    }
}
