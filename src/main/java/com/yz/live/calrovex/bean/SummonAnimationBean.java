/*
 * Describes an animation with an effect URL, a summoner title and a list of ChildBean user
 * entries, each holding avatar, nickname, id, levels and a living flag. Both classes are plain
 * mutable holders whose getters return the stored references. The list handed out by getUserVoList
 * is therefore the bean's own list, and it may be null.
 */
package com.yz.live.calrovex.bean;

import java.util.List;

public class SummonAnimationBean {
    public String effectUrl;
    public String summonerTitle;
    public List<ChildBean> userVoList;

    public String getEffectUrl() {
        return effectUrl;
    }

    public String getSummonerTitle() {
        return summonerTitle;
    }

    public List<ChildBean> getUserVoList() {
        return userVoList;
    }

    public void setEffectUrl(String effectUrl) {
        this.effectUrl = effectUrl;
    }

    public void setSummonerTitle(String summonerTitle) {
        this.summonerTitle = summonerTitle;
    }

    public void setUserVoList(List<ChildBean> userVoList) {
        this.userVoList = userVoList;
    }

    /**
     * One user entry in userVoList. Its fields are not checked; numbers default to 0 and flags to
     * false when not set.
     */
    public static class ChildBean {
        public int actorGrade;
        public String headerImageOriginal;
        public String nickName;
        public long userId;
        /**
         * The getter is isLiving() and the setter setLiving(), both bound to this field even
         * though the field name itself carries the is prefix.
         */
        public boolean isLiving;
        /**
         * An int here, while UserCardInfoBean.GuardHeart holds userLevel as a String, so copying
         * between them needs a conversion.
         */
        public int userLevel;
        public boolean levelPrivilegeOpen;

        public int getActorGrade() {
            return actorGrade;
        }

        public String getHeaderImageOriginal() {
            return headerImageOriginal;
        }

        public String getNickName() {
            return nickName;
        }

        public long getUserId() {
            return userId;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public boolean isLevelPrivilegeOpen() {
            return levelPrivilegeOpen;
        }

        public boolean isLiving() {
            return isLiving;
        }

        public void setActorGrade(int actorGrade) {
            this.actorGrade = actorGrade;
        }

        public void setHeaderImageOriginal(String headerImageOriginal) {
            this.headerImageOriginal = headerImageOriginal;
        }

        public void setLevelPrivilegeOpen(boolean levelPrivilegeOpen) {
            this.levelPrivilegeOpen = levelPrivilegeOpen;
        }

        public void setLiving(boolean living) {
            isLiving = living;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public void setUserLevel(int userLevel) {
            this.userLevel = userLevel;
        }
    }
}
