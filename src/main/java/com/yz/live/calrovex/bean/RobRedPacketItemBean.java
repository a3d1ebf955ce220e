package com.yz.live.calrovex.bean;

public class RobRedPacketItemBean {
    public long userId;
    public String nickName;
    public String headerImageOriginal;
    public boolean levelPrivilegeOpen;
    public String createTime;
    public long money;
    public String msg;

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeaderImageOriginal() {
        return headerImageOriginal;
    }

    public boolean isLevelPrivilegeOpen() {
        return levelPrivilegeOpen;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getMoney() {
        return money;
    }

    public String getMsg() {
        return msg;
    }
}
