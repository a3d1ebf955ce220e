/*
 * Plain holder for one granted reward: its ids, name, image, count, type, level and a graffitiGift
 * flag, each reachable either directly as a public field or through its getter and setter. Unset
 * fields stay at Java defaults, 0, null or false.
 */
package com.yz.live.calrovex.bean;

public class WatchTreasureResultBean {
    public int awardId;
    public String awardImage;
    /**
     * awardLevel and graffitiGift share names with the fields of WatchTreasureBean.AwardListBean,
     * but nothing here links the two classes.
     */
    public int awardLevel;
    public String awardName;
    public int awardNum;
    public int awardType;
    public boolean graffitiGift;
    /**
     * id is separate from awardId; both are plain ints with no check on uniqueness.
     */
    public int id;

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

    public int getId() {
        return id;
    }

    public boolean isGraffitiGift() {
        return graffitiGift;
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

    public void setGraffitiGift(boolean graffitiGift) {
        this.graffitiGift = graffitiGift;
    }

    public void setId(int id) {
        this.id = id;
    }
}
