/*
 * Groups the data for a gift sent to several users at once: the shared SendGiftBean, one
 * SingleUserUniqueGiftInfo per receiving user, and an optional LevelUpInfo. All fields are public
 * and also have plain getters and setters, so either path reaches the same values. Nothing is
 * copied or checked on the way in or out.
 */
package com.yz.live.basicres.entity;

import java.util.List;
import java.util.Map;

/**
 * @desc 多人赠送
 */

public class MultibleGiftBean {
    public SendGiftBean sendGiftBean;
    /**
     * One entry per receiving user. It is null until set, and the list is kept by reference, so
     * later changes to it show through the getter.
     */
    public List<SingleUserUniqueGiftInfo> infoList;
    public LevelUpInfo levelUpInfo;

    public List<SingleUserUniqueGiftInfo> getInfoList() {
        return infoList;
    }

    public LevelUpInfo getLevelUpInfo() {
        return levelUpInfo;
    }

    public SendGiftBean getSendGiftBean() {
        return sendGiftBean;
    }

    public void setInfoList(List<SingleUserUniqueGiftInfo> infoList) {
        this.infoList = infoList;
    }

    public void setLevelUpInfo(LevelUpInfo levelUpInfo) {
        this.levelUpInfo = levelUpInfo;
    }

    public void setSendGiftBean(SendGiftBean sendGiftBean) {
        this.sendGiftBean = sendGiftBean;
    }


    /**
     * Per-user part of a multi-user send: the user's id, name and image string, plus a
     * string-to-string map kept exactly as given.
     */
    public static class SingleUserUniqueGiftInfo {
        public Map<String, String> expMap;
        public String headImg;
        public String name;
        public long userId;
        //构造和set/get方法
        public SingleUserUniqueGiftInfo(long userId,String name,String headImg, Map<String, String> expMap) {
            this.userId = userId;
            this.name = name;
            this.expMap = expMap;
            this.headImg = headImg;
        }

        public Map<String, String> getExpMap() {
            return expMap;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getName() {
            return name;
        }

        public long getUserId() {
            return userId;
        }

        public void setExpMap(Map<String, String> expMap) {
            this.expMap = expMap;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }

    /**
     * Two ints that stay 0 until their setters run or the fields are written directly.
     */
    public static class LevelUpInfo{

        public int giftLevel;
        public int giftNum;

        public int getGiftLevel() {
            return giftLevel;
        }

        public int getGiftNum() {
            return giftNum;
        }

        public void setGiftLevel(int giftLevel) {
            this.giftLevel = giftLevel;
        }

        public void setGiftNum(int giftNum) {
            this.giftNum = giftNum;
        }
    }
}
