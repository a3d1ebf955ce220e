package com.yz.live.calrovex.bean;

public class LmInviteRequestBean {
    public String userId;
    public String actorId;
    public int position;

    public LmInviteRequestBean(String userId, String actorId, int position) {
        this.userId = userId;
        this.actorId = actorId;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
