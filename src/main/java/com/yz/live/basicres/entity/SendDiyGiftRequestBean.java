/*
 * Request parameters for sending a gift built from graffitiGiftNodeVmList, where each node pairs a
 * gift id with a float coordinate array, together with the screen size, room, live type, receivers
 * and flags. All fields are public and every accessor reads or writes one field directly, so no
 * value is checked, copied or given a default beyond Java's zero, false and null.
 */
package com.yz.live.basicres.entity;

import java.util.List;

public class SendDiyGiftRequestBean {
    public List<PosBean> graffitiGiftNodeVmList;
    public int secretFlag;
    public int screenWidth;
    public int screenHeight;
    public boolean backPackFlag;

    /**
     * giftSource, secretFlag and liveType are plain ints, so a value never set is sent as 0 rather
     * than left out.
     */
    public int giftSource ;
    public List<Long> receiverIds;
    public long roomId;
    public int liveType;



    /**
     * One node in graffitiGiftNodeVmList; coordinateList is stored as given, with no check on its
     * length, so a null or empty array passes straight through.
     */
    public static class PosBean{
        public int giftId;
        public float[] coordinateList;

        public float[] getCoordinateList() {
            return coordinateList;
        }

        public int getGiftId() {
            return giftId;
        }

        public void setCoordinateList(float[] coordinateList) {
            this.coordinateList = coordinateList;
        }

        public void setGiftId(int giftId) {
            this.giftId = giftId;
        }
    }



    public int getGiftSource() {
        return giftSource;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this request.
     */
    public List<PosBean> getGraffitiGiftNodeVmList() {
        return graffitiGiftNodeVmList;
    }

    public int getLiveType() {
        return liveType;
    }

    public List<Long> getReceiverIds() {
        return receiverIds;
    }


    public long getRoomId() {
        return roomId;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }



    public int getSecretFlag() {
        return secretFlag;
    }

    public boolean isBackPackFlag() {
        return backPackFlag;
    }

    public void setBackPackFlag(boolean backPackFlag) {
        this.backPackFlag = backPackFlag;
    }

    public void setGiftSource(int giftSource) {
        this.giftSource = giftSource;
    }

    public void setGraffitiGiftNodeVmList(List<PosBean> graffitiGiftNodeVmList) {
        this.graffitiGiftNodeVmList = graffitiGiftNodeVmList;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public void setReceiverIds(List<Long> receiverIds) {
        this.receiverIds = receiverIds;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setSecretFlag(int secretFlag) {
        this.secretFlag = secretFlag;
    }
}
