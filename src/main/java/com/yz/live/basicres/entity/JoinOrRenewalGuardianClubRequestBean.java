package com.yz.live.basicres.entity;

public class JoinOrRenewalGuardianClubRequestBean {
    public String actorId;
    public long userId;
    public int duration;

    public JoinOrRenewalGuardianClubRequestBean(String actorId, long userId, int duration) {
        this.actorId = actorId;
        this.userId = userId;
        this.duration = duration;
    }
}
