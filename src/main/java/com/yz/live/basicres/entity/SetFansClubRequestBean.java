package com.yz.live.basicres.entity;

public class SetFansClubRequestBean {
    public long actorId;
    public String cardName;

    public SetFansClubRequestBean(long actorId, String cardName) {
        this.actorId = actorId;
        this.cardName = cardName;
    }
}
