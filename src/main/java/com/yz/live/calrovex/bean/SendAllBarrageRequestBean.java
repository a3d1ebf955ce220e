/*
 * Mutable request body naming a room, a source user account, a message text and a backpack flag,
 * filled through setters and printed through toString. No value is checked or given any default
 * beyond Java's own.
 */
package com.yz.live.calrovex.bean;

public class SendAllBarrageRequestBean {

    public String roomId;
    public String srcUserAccount;
    public String msgContent;
    public boolean backPackFlag;

    public String getMsgContent() {
        return msgContent;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSrcUserAccount() {
        return srcUserAccount;
    }

    public boolean isBackPackFlag() {
        return backPackFlag;
    }

    public void setBackPackFlag(boolean backPackFlag) {
        this.backPackFlag = backPackFlag;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSrcUserAccount(String srcUserAccount) {
        this.srcUserAccount = srcUserAccount;
    }

    /**
     * Strings are wrapped in single quotes with no null check. An unset roomId therefore prints as
     * roomId='null', which looks the same as the literal text null.
     */
    @Override
    public String toString() {
        return "SendAllBarrageRequestBean{" +
                "roomId='" + roomId + '\'' +
                ", srcUserAccount='" + srcUserAccount + '\'' +
                ", msgContent='" + msgContent + '\'' +
                ", backPackFlag=" + backPackFlag +
                '}';
    }
}
