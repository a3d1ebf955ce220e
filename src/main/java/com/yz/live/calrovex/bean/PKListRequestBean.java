package com.yz.live.calrovex.bean;

public class PKListRequestBean {
    public long actorId;
    public int page;
    public int size;

    public void setActorId(long actorId) {
        this.actorId = actorId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
