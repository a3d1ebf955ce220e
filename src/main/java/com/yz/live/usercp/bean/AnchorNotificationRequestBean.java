package com.yz.live.usercp.bean;

public class AnchorNotificationRequestBean {
    public long userId;

    public AnchorNotificationRequestBean(long userId) {
        this.userId = userId;
    }
}
