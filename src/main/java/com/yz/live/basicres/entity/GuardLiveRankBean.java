/*
 * Holds one row of a guard live-room ranking: the ranked user's profile fields, an int score, and
 * an optional nested AppendDataBean with a group name and member count. All fields are public, the
 * accessors only read or write them, and there are no checks, copies or required call order.
 */
package com.yz.live.basicres.entity;

/**
 * description:守护直播间榜单
 */
public class GuardLiveRankBean {

    public int userId;
    public int actorGrade;
    public String nickName;
    public String headerImageOriginal;
    public String bigImageOriginal;
    public boolean isLiving;
    public boolean levelPrivilegeOpen;
    public String userLevel;
    /**
     * Stored as a plain int; nothing in this class sorts or compares rows by it.
     */
    public int score;
    /**
     * Stays null unless set, so reading trueLoveGroupName through it needs a null check first.
     */
    public AppendDataBean appendData;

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
     * Uses isLiving and setLiving for the field isLiving, matching LiveUserBean but not
     * GiftWallGiftBean.BaseUserVoBean, which uses isIsLiving.
     */
    public boolean isLiving() {
        return isLiving;
    }

    public void setLiving(boolean isLiving) {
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

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public AppendDataBean getAppendData() {
        return appendData;
    }

    public void setAppendData(AppendDataBean appendData) {
        this.appendData = appendData;
    }

    public static class AppendDataBean {

        public String trueLoveGroupName;
        /**
         * Reads 0 both when never set and when explicitly zero; the class cannot tell the two
         * apart.
         */
        public int trueLoveGroupMemberNum;

        public String getTrueLoveGroupName() {
            return trueLoveGroupName;
        }

        public void setTrueLoveGroupName(String trueLoveGroupName) {
            this.trueLoveGroupName = trueLoveGroupName;
        }

        public int getTrueLoveGroupMemberNum() {
            return trueLoveGroupMemberNum;
        }

        public void setTrueLoveGroupMemberNum(int trueLoveGroupMemberNum) {
            this.trueLoveGroupMemberNum = trueLoveGroupMemberNum;
        }
    }
}
