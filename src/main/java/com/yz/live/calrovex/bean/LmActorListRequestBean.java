package com.yz.live.calrovex.bean;

public class LmActorListRequestBean {
    public String userId;
    public int page;
    public int size;

    public LmActorListRequestBean(String userId, int page, int size) {
        this.userId = userId;
        this.page = page;
        this.size = size;
    }
}
