/*
 * Holds one gift-wall entry as a pair of plain data objects: a user snapshot in BaseUserVoBean and
 * a gift summary in GiftBriefVoBean. Every field is public, and each getter or setter only reads
 * or writes its field, so direct field access and the accessors see the same state. No method
 * validates or copies anything, and calls can happen in any order. Unset references stay null, and
 * unset numbers and flags stay 0 or false.
 */
package com.yz.live.basicres.entity;

public class GiftWallGiftBean {

    /**
     * Both references start null and nothing here creates a default object, so a chain like
     * getBaseUserVo().nickName needs a null check first.
     */
    public BaseUserVoBean baseUserVo;
    public GiftBriefVoBean giftBriefVo;

    public BaseUserVoBean getBaseUserVo() {
        return baseUserVo;
    }

    public void setBaseUserVo(BaseUserVoBean baseUserVo) {
        this.baseUserVo = baseUserVo;
    }

    public GiftBriefVoBean getGiftBriefVo() {
        return giftBriefVo;
    }

    public void setGiftBriefVo(GiftBriefVoBean giftBriefVo) {
        this.giftBriefVo = giftBriefVo;
    }

    /**
     * Has the same field set as LiveUserBean but is a separate nested type, so a value of one
     * cannot be passed where the other is expected.
     */
    public static class BaseUserVoBean {

        public int userId;
        public int actorGrade;
        public String nickName;
        public String headerImageOriginal;
        public String bigImageOriginal;
        public boolean isLiving;
        public boolean levelPrivilegeOpen;
        public String userLevel;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getActorGrade() {
            return actorGrade;
        }

        public void setActorGrade(int actorGrade) {
            this.actorGrade = actorGrade;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeaderImageOriginal() {
            return headerImageOriginal;
        }

        public void setHeaderImageOriginal(String headerImageOriginal) {
            this.headerImageOriginal = headerImageOriginal;
        }

        public String getBigImageOriginal() {
            return bigImageOriginal;
        }

        public void setBigImageOriginal(String bigImageOriginal) {
            this.bigImageOriginal = bigImageOriginal;
        }

        /**
         * The accessors for the field isLiving are named isIsLiving and setIsLiving, while
         * LiveUserBean and GuardLiveRankBean use isLiving and setLiving. Code that finds
         * properties by accessor name will therefore see different property names across these
         * classes.
         */
        public boolean isIsLiving() {
            return isLiving;
        }

        public void setIsLiving(boolean isLiving) {
            this.isLiving = isLiving;
        }

        public boolean isLevelPrivilegeOpen() {
            return levelPrivilegeOpen;
        }

        public void setLevelPrivilegeOpen(boolean levelPrivilegeOpen) {
            this.levelPrivilegeOpen = levelPrivilegeOpen;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(String userLevel) {
            this.userLevel = userLevel;
        }
    }

    public static class GiftBriefVoBean {

        public int id;
        public String giftName;
        public String giftImage;
        /**
         * Price and count are stored separately and no total is kept. A caller that multiplies
         * them gets, for example, 30 from price 10 and count 3, but int multiplication wraps
         * silently past Integer.MAX_VALUE.
         */
        public int giftPrice;
        public int giftNum;
        /**
         * Defaults to false when never set, so an unset flag and an explicit false look the same.
         */
        public boolean limitedGift;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public String getGiftImage() {
            return giftImage;
        }

        public void setGiftImage(String giftImage) {
            this.giftImage = giftImage;
        }

        public int getGiftPrice() {
            return giftPrice;
        }

        public void setGiftPrice(int giftPrice) {
            this.giftPrice = giftPrice;
        }

        public int getGiftNum() {
            return giftNum;
        }

        public void setGiftNum(int giftNum) {
            this.giftNum = giftNum;
        }

        public boolean isLimitedGift() {
            return limitedGift;
        }

        public void setLimitedGift(boolean limitedGift) {
            this.limitedGift = limitedGift;
        }
    }
}
