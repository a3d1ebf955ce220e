package com.yz.live.calrovex.bean;

public class SendBarrageRequestBean {
    public String roomId;
    public String userId;
    public String content;
    public boolean backPackFlag;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isBackPackFlag() {
        return backPackFlag;
    }

    public void setBackPackFlag(boolean backPackFlag) {
        this.backPackFlag = backPackFlag;
    }
}
