/*
 * Request parameters for sending a gift, built through one of four constructors that differ in
 * which receiver list and battery list they fill and whether giftSource is passed in or set to 1.
 * Fields are public and the accessors read or write them directly; toString prints only part of
 * the state.
 */
package com.yz.live.basicres.entity;

import java.util.List;

public class SendGiftRequestBean {
    public String giftId;
    public String userId;
    public String actorId;
    public String giftNumber;
    public String roomId;
    public String passVerify;
    /**
     * secretFlag is an Integer set only by its setter, so it stays null unless a caller sets it,
     * unlike the int fields that start at 0.
     */
    public Integer secretFlag;
    public int giftSource;
    /** 电池类型 **/
    public List<Long> batteryTypeList;
    //直播间布局
    public int liveType;

    /**
     * Two receiver lists coexist: receivers is filled only by the first constructor and has no
     * accessor here, while receiverIds is filled by the last two constructors and by
     * setReceiverIds.
     */
    public List<Long> receivers;
    public List<Long> receiverIds;

    /**
     * Fills receivers, not receiverIds, and fixes giftSource at 1; batteryTypeList and secretFlag
     * stay null.
     */
    public SendGiftRequestBean(String giftId, String userId, String actorId, List<Long> receivers,
                               String giftNumber, String roomId, String passVerify, int liveType) {
        this.giftId = giftId;
        this.userId = userId;
        this.actorId = actorId;
        this.receivers = receivers;
        this.giftNumber = giftNumber;
        this.roomId = roomId;
        this.passVerify = passVerify;
        this.giftSource = 1;
        this.liveType=liveType;
    }

    /**
     * Same as the constructor above minus receivers, so both receiver lists and batteryTypeList
     * stay null and giftSource is again 1.
     */
    public SendGiftRequestBean(String giftId, String userId, String actorId,
                               String giftNumber, String roomId, String passVerify, int liveType) {
        this.giftId = giftId;
        this.userId = userId;
        this.actorId = actorId;
        this.giftNumber = giftNumber;
        this.roomId = roomId;
        this.passVerify = passVerify;
        this.giftSource = 1;
        this.liveType=liveType;
    }

    public String getActorId() {
        return actorId;
    }

    public List<Long> getBatteryTypeList() {
        return batteryTypeList;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftNumber() {
        return giftNumber;
    }

    public int getGiftSource() {
        return giftSource;
    }

    public int getLiveType() {
        return liveType;
    }

    public String getPassVerify() {
        return passVerify;
    }

    public List<Long> getReceiverIds() {
        return receiverIds;
    }

    public String getRoomId() {
        return roomId;
    }

    public Integer getSecretFlag() {
        return secretFlag;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * 目标人群接口请求
     */
    public SendGiftRequestBean(String giftId, String userId, String actorId, String giftNumber, String roomId,
                               String passVerify, int giftSource, int liveType,List<Long> receiverIds) {
        // Unlike the first two constructors, this one takes giftSource from the caller and stores
        // the receivers in receiverIds, leaving receivers and batteryTypeList null.
        this.giftId = giftId;
        this.userId = userId;
        this.actorId = actorId;
        this.giftNumber = giftNumber;
        this.roomId = roomId;
        this.passVerify = passVerify;
        this.giftSource = giftSource;
        this.liveType=liveType;
        this.receiverIds=receiverIds;
    }

    /**
     * 目标人群接口请求
     */
    public SendGiftRequestBean(String giftId, String userId, String actorId, String giftNumber, String roomId,
                               String passVerify, int giftSource, List<Long> batteryTypeList, int liveType,List<Long> receiverIds) {
        // Adds batteryTypeList to the constructor above; the parameter order puts batteryTypeList
        // before liveType, so positional calls must match it.
        this.giftId = giftId;
        this.userId = userId;
        this.actorId = actorId;
        this.giftNumber = giftNumber;
        this.roomId = roomId;
        this.passVerify = passVerify;
        this.giftSource = giftSource;
        this.batteryTypeList = batteryTypeList;
        this.liveType=liveType;
        this.receiverIds=receiverIds;
    }


    public void setActorId(String actorId) {
        this.actorId = actorId;
    }

    public void setBatteryTypeList(List<Long> batteryTypeList) {
        this.batteryTypeList = batteryTypeList;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGiftNumber(String giftNumber) {
        this.giftNumber = giftNumber;
    }

    public void setGiftSource(int giftSource) {
        this.giftSource = giftSource;
    }

    public void setLiveType(int liveType) {
        this.liveType=liveType;
    }

    public void setPassVerify(String passVerify) {
        this.passVerify = passVerify;
    }

    public void setReceiverIds(List<Long> receiverIds) {
        this.receiverIds = receiverIds;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSecretFlag(Integer secretFlag) {
        this.secretFlag = secretFlag;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Prints giftId, userId, actorId, giftNumber, roomId, passVerify and giftSource; secretFlag,
     * liveType, batteryTypeList and both receiver lists are left out, so they never appear in its
     * output.
     */
    @Override
    public String toString() {
        return "SendGiftRequestBean{" +
                "giftId='" + giftId + '\'' +
                ", userId='" + userId + '\'' +
                ", actorId='" + actorId + '\'' +
                ", giftNumber='" + giftNumber + '\'' +
                ", roomId='" + roomId + '\'' +
                ", passVerify='" + passVerify + '\'' +
                ", giftSource=" + giftSource +
                '}';
    }
}
