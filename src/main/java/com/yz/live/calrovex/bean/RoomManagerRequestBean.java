package com.yz.live.calrovex.bean;

public class RoomManagerRequestBean {
    public String userId;
    public String userName;
    public boolean levelPrivilegeOpen;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isLevelPrivilegeOpen() {
        return levelPrivilegeOpen;
    }
}
