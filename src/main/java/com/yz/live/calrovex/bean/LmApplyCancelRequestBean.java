package com.yz.live.calrovex.bean;

public class LmApplyCancelRequestBean {
    public String userId;
    public String actorId;

    public LmApplyCancelRequestBean(String userId, String actorId) {
        this.userId = userId;
        this.actorId = actorId;
    }
}
