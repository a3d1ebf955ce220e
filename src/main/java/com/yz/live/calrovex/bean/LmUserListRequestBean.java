package com.yz.live.calrovex.bean;

public class LmUserListRequestBean {
    public String actorId;

    public LmUserListRequestBean(String actorId) {
        this.actorId = actorId;
    }
}
