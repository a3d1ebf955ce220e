package com.yz.live.calrovex.bean;

public class RoomManagerResponseBean {
    public String userId;
    public String nickName;
    public String headerImageOriginal;
    public int userLevel;
    public boolean levelPrivilegeOpen;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeaderImageOriginal() {
        return headerImageOriginal;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public boolean isLevelPrivilegeOpen() {
        return levelPrivilegeOpen;
    }
}
