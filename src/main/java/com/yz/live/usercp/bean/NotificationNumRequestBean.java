package com.yz.live.usercp.bean;

public class NotificationNumRequestBean {
    public long userId;

    public NotificationNumRequestBean(long userId) {
        this.userId = userId;
    }
}
