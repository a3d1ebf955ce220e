package com.yz.live.calrovex.bean;

public class LmUser {
    public String streamId;
    public String userId;
    public String userName;
    public String avatar;
    public boolean levelPrivilegeOpen;

    public LmUser() {
    }

    public LmUser(String streamId, String userId, String userName, String avatar) {
        this.streamId = streamId;
        this.userId = userId;
        this.userName = userName;
        this.avatar = avatar;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isLevelPrivilegeOpen() {
        return levelPrivilegeOpen;
    }

    public void setLevelPrivilegeOpen(boolean levelPrivilegeOpen) {
        this.levelPrivilegeOpen = levelPrivilegeOpen;
    }
}
