package com.yz.live.calrovex.bean;

public class LmApplyListRequestBean {
    public String actorId;

    public LmApplyListRequestBean(String actorId) {
        this.actorId = actorId;
    }
}
