/*
 * Plain holder for one award entry: int id, level, count and type, text for image, description,
 * name and how-to-get, and two flags. It neither extends nor implements anything, so instances are
 * filled in through the public fields or the setters.
 */
package com.yz.live.basicres.entity;

public class WatchAwardBean {
    public int awardId;  //奖励id
    public int awardLevel; //奖励等级
    public int awardNum;   //奖励数量
    public int awardType; //奖励类型
    public String awardImage;  //奖励图片
    public String awardDescription;  //奖励描述
    public String awardName;         //奖励名称
    public String howToGet;          //如何获得
    /**
     * The field is named isStart, while its accessors are isStart() and setStart(boolean). The
     * field name and the name derived from the accessors therefore differ.
     */
    public boolean isStart;
    public boolean received;          //是否已经领取

    public String getAwardDescription() {
        return awardDescription;
    }

    public int getAwardId() {
        return awardId;
    }

    public String getAwardImage() {
        return awardImage;
    }

    public int getAwardLevel() {
        return awardLevel;
    }

    public String getAwardName() {
        return awardName;
    }

    public int getAwardNum() {
        return awardNum;
    }

    public int getAwardType() {
        return awardType;
    }

    public String getHowToGet() {
        return howToGet;
    }

    public boolean isReceived() {
        return received;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setAwardDescription(String awardDescription) {
        this.awardDescription = awardDescription;
    }

    public void setAwardId(int awardId) {
        this.awardId = awardId;
    }

    public void setAwardImage(String awardImage) {
        this.awardImage = awardImage;
    }

    public void setAwardLevel(int awardLevel) {
        this.awardLevel = awardLevel;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public void setAwardNum(int awardNum) {
        this.awardNum = awardNum;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }

    public void setHowToGet(String howToGet) {
        this.howToGet = howToGet;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    /**
     * The parameter is named start but is assigned to the field isStart.
     */
    public void setStart(boolean start) {
        isStart = start;
    }
}
