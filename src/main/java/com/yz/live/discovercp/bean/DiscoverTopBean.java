/*
 * Models one billboard from queryTopUsers, which returns a list of these: a name, a numeric type
 * and its ranked users. Each TopUser carries profile, room and level data, a score and a living
 * flag, all as public fields with getters and setters.
 */
package com.yz.live.discovercp.bean;

import java.util.List;

public class DiscoverTopBean {

    public String billboardName;
    public int billboardType;
    /**
     * Under field-based JSON mapping such as Gson's, the key read is topUsers, taken from this
     * field name, while the accessors say topUserList; renaming the field changes the key,
     * renaming the accessors does not.
     */
    public List<TopUser> topUsers;

    public String getBillboardName() {
        return billboardName;
    }

    public void setBillboardName(String billboardName) {
        this.billboardName = billboardName;
    }

    public int getBillboardType() {
        return billboardType;
    }

    public void setBillboardType(int billboardType) {
        this.billboardType = billboardType;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this bean; null
     * until set or parsed.
     */
    public List<TopUser> getTopUserList() {
        return topUsers;
    }

    public void setTopUserList(List<TopUser> topUserList) {
        this.topUsers = topUserList;
    }

    /**
     * One ranked user of a billboard; nothing here sorts topUsers, so rank order is the order the
     * list arrives in.
     */
    public static class TopUser {

        public int actorGrade;
        public String bigImageOriginal;
        public String headerImageOriginal;
        public String nickName;
        public long roomId;
        public int roomLiveType;
        public int score;
        public long userId;
        public int userLevel;
        public boolean levelPrivilegeOpen; // 等级特权开关


        // 标记是否在直播
        public boolean isLiving;

        public int getActorGrade() {
            return actorGrade;
        }

        public void setActorGrade(int actorGrade) {
            this.actorGrade = actorGrade;
        }

        public String getBigImageOriginal() {
            return bigImageOriginal;
        }

        public void setBigImageOriginal(String bigImageOriginal) {
            this.bigImageOriginal = bigImageOriginal;
        }

        public String getHeaderImageOriginal() {
            return headerImageOriginal;
        }

        public void setHeaderImageOriginal(String headerImageOriginal) {
            this.headerImageOriginal = headerImageOriginal;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public long getRoomId() {
            return roomId;
        }

        public void setRoomId(long roomId) {
            this.roomId = roomId;
        }

        public int getRoomLiveType() {
            return roomLiveType;
        }

        public void setRoomLiveType(int roomLiveType) {
            this.roomLiveType = roomLiveType;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(int userLevel) {
            this.userLevel = userLevel;
        }

        public boolean isLiving() {
            return isLiving;
        }

        public void setLiving(boolean living) {
            isLiving = living;
        }

        public boolean isLevelPrivilegeOpen() {
            return levelPrivilegeOpen;
        }

        public void setLevelPrivilegeOpen(boolean levelPrivilegeOpen) {
            this.levelPrivilegeOpen = levelPrivilegeOpen;
        }
    }
}
