package com.yz.live.calrovex.bean;

public class PkResultAdditionRequestBean {
    public long pkId;
    public long actorId;
    public long friendId;

    public PkResultAdditionRequestBean(long pkId, long actorId, long friendId) {
        this.pkId = pkId;
        this.actorId = actorId;
        this.friendId = friendId;
    }
}
