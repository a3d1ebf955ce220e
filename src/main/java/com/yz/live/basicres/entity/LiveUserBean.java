/*
 * Holds a live user's profile (id, grade, nickname, two image URLs, a level string and two flags)
 * as public fields with accessors that only read or write them. It has the same field set as
 * GiftWallGiftBean.BaseUserVoBean but names the accessors for the isLiving flag isLiving and
 * setLiving.
 */
package com.yz.live.basicres.entity;

public class LiveUserBean {

    /**
     * An int id, while GuardMemberBean uses long ids; a long id above Integer.MAX_VALUE would not
     * fit here without losing bits.
     */
    public int userId;
    public int actorGrade;
    public String nickName;
    public String headerImageOriginal;
    public String bigImageOriginal;
    public String userLevel;
    public boolean isLiving;
    public boolean levelPrivilegeOpen;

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

    public boolean isLiving() {
        return isLiving;
    }

    public void setLiving(boolean living) {
        // The parameter is named living, so the bare isLiving on the left can only mean the field
        // and needs no this qualifier.
        isLiving = living;
    }

    public boolean isLevelPrivilegeOpen() {
        return levelPrivilegeOpen;
    }

    public void setLevelPrivilegeOpen(boolean levelPrivilegeOpen) {
        this.levelPrivilegeOpen = levelPrivilegeOpen;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }
}
