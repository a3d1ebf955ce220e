package com.yz.live.calrovex.bean;

public class LmActorToActorRequestBean {
    public String actorId;
    public String userId;
    public String messageContent;

    public void setActorId(String actorId) {
        this.actorId = actorId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }
}
