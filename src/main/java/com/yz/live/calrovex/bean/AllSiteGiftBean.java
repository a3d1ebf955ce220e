/*
 * Holds one gift event: the gift's details in the nested GiftVoBean, how many were sent, the
 * sending and receiving users, and a room id. Its fields are public and are also reachable through
 * plain getters and setters, so the object can be filled field by field. covertToSendGiftBean then
 * flattens the gift, the count and both users into a single SendGiftBean.
 */
package com.yz.live.calrovex.bean;

import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.entity.LiveUserBean;
import com.yz.live.basicres.entity.SendGiftBean;

/**
 * 全站礼物消息
 */
public class AllSiteGiftBean {

    public GiftVoBean giftVo;
    public int giftNum;
    public LiveUserBean receiver;
    public LiveUserBean sender;
    /**
     * covertToSendGiftBean does not copy this value; it is only read back through getRoomId.
     */
    public long roomId;

    public int getGiftNum() {
        return giftNum;
    }

    public GiftVoBean getGiftVo() {
        return giftVo;
    }

    public LiveUserBean getReceiver() {
        return receiver;
    }

    public long getRoomId() {
        return roomId;
    }

    public LiveUserBean getSender() {
        return sender;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setGiftVo(GiftVoBean giftVo) {
        this.giftVo = giftVo;
    }

    public void setReceiver(LiveUserBean receiver) {
        this.receiver = receiver;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setSender(LiveUserBean sender) {
        this.sender = sender;
    }

    /**
     * Builds a new SendGiftBean each call. giftVo, sender and receiver must all be non-null,
     * because each is dereferenced without a check and a null one throws NullPointerException.
     * Numeric ids and the count become strings: a gift id of 105 becomes "105", and a giftNum of 3
     * becomes "3".
     */
    public SendGiftBean covertToSendGiftBean(){
        SendGiftBean sendGiftBean = new SendGiftBean();
        sendGiftBean.setGiftId(String.valueOf(giftVo.getId()));
        sendGiftBean.setGiftName(giftVo.getGiftName());
        sendGiftBean.setGiftImage(giftVo.getGiftImage());
        sendGiftBean.setGiftNumber(String.valueOf(getGiftNum()));
        sendGiftBean.setEffectType(giftVo.getEffectType());
        sendGiftBean.setBatterNum(giftVo.getBatterNum());
        sendGiftBean.setEffectPurityUrl(giftVo.getEffectPurityUrl());
        sendGiftBean.setEffectAudioUrl(giftVo.getEffectAudioUrl());
        sendGiftBean.setAttachPurityUrl(giftVo.getAttachPurityUrl());
        sendGiftBean.setAttachAudioUrl(giftVo.getAttachAudioUrl());
        // Sender fields fill the user side of the result: userId, senderName, headImg, level and
        // the privilege flag. Receiver fields fill the actor and target side, so swapping the two
        // users swaps who appears as giver and recipient.
        sendGiftBean.setUserId(String.valueOf(sender.getUserId()));
        sendGiftBean.setSenderName(sender.getNickName());
        sendGiftBean.setHeadImg(sender.getHeaderImageOriginal());
        // userLevel is a String here while the result holds an int, so it passes through
        // FormatUtils.parseIntOrZero rather than being assigned directly.
        sendGiftBean.setLevel(FormatUtils.parseIntOrZero(sender.getUserLevel()));
        sendGiftBean.setLevelPrivilegeOpen(sender.isLevelPrivilegeOpen());
        sendGiftBean.setActorId(String.valueOf(receiver.getUserId()));
        sendGiftBean.setTargetName(receiver.getNickName());
        sendGiftBean.setTargetHeadImg(receiver.getHeaderImageOriginal());
        return sendGiftBean;
    }

    /**
     * Gift details as received in the message; the effect and attach URLs and batterNum are copied
     * unchanged into the SendGiftBean.
     */
    public static class GiftVoBean{

        public int id;
        public String giftName;
        public String giftImage;
        public int effectType;
        /**
         * Boxed Integer, so an absent value can stay null, unlike the int fields, which default to
         * 0.
         */
        public Integer batterNum;
        public String effectPurityUrl;
        public String effectAudioUrl;
        public String attachPurityUrl;
        public String attachAudioUrl;

        public String getAttachAudioUrl() {
            return attachAudioUrl;
        }

        public String getAttachPurityUrl() {
            return attachPurityUrl;
        }

        public Integer getBatterNum() {
            return batterNum;
        }

        public String getEffectAudioUrl() {
            return effectAudioUrl;
        }

        public String getEffectPurityUrl() {
            return effectPurityUrl;
        }

        public int getEffectType() {
            return effectType;
        }

        public String getGiftImage() {
            return giftImage;
        }

        public String getGiftName() {
            return giftName;
        }

        public int getId() {
            return id;
        }

        public void setAttachAudioUrl(String attachAudioUrl) {
            this.attachAudioUrl = attachAudioUrl;
        }

        public void setAttachPurityUrl(String attachPurityUrl) {
            this.attachPurityUrl = attachPurityUrl;
        }

        public void setBatterNum(Integer batterNum) {
            this.batterNum = batterNum;
        }

        public void setEffectAudioUrl(String effectAudioUrl) {
            this.effectAudioUrl = effectAudioUrl;
        }

        public void setEffectPurityUrl(String effectPurityUrl) {
            this.effectPurityUrl = effectPurityUrl;
        }

        public void setEffectType(int effectType) {
            this.effectType = effectType;
        }

        public void setGiftImage(String giftImage) {
            this.giftImage = giftImage;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
