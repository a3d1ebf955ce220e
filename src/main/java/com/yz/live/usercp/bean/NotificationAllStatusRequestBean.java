package com.yz.live.usercp.bean;

public class NotificationAllStatusRequestBean {
    public long userId;

    public NotificationAllStatusRequestBean(long userId) {
        this.userId = userId;
    }
}
