package com.yz.live.basicres.entity;

public class ActorIdRequestBean {
    public String actorId;

    public ActorIdRequestBean(String actorId) {
        this.actorId = actorId;
    }
}
