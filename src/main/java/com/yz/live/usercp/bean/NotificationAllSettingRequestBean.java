package com.yz.live.usercp.bean;

public class NotificationAllSettingRequestBean {
    public long userId;
    public boolean notDisturb;
    public boolean allRemind;

    public NotificationAllSettingRequestBean(long userId, boolean notDisturb, boolean allRemind) {
        this.userId = userId;
        this.notDisturb = notDisturb;
        this.allRemind = allRemind;
    }
}
