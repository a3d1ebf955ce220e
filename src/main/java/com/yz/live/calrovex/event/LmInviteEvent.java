package com.yz.live.calrovex.event;

public class LmInviteEvent {
    public String userId;
    public String avatar;
    public String nickName;
    public boolean levelPrivilegeOpen;

    public LmInviteEvent(String userId, String avatar, String nickName, boolean levelPrivilegeOpen) {
        this.userId = userId;
        this.avatar = avatar;
        this.nickName = nickName;
        this.levelPrivilegeOpen = levelPrivilegeOpen;
    }

    public String getUserId() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean isLevelPrivilegeOpen() {
        return levelPrivilegeOpen;
    }
}
