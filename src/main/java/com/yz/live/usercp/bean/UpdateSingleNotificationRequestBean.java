package com.yz.live.usercp.bean;

public class UpdateSingleNotificationRequestBean {
    public long userId;
    public long actorId;
    public boolean recvRemind;

    public UpdateSingleNotificationRequestBean(long userId, long actorId, boolean recvRemind) {
        this.userId = userId;
        this.actorId = actorId;
        this.recvRemind = recvRemind;
    }
}
