/*
 * Holds guard-group member data as a response type that extends BaseResponse.ErrorResponse: a
 * RankBean for a ranking position, a list of type T, and a single value of type T. One type
 * parameter covers both the list elements and the single value, so GuardMemberBean<MemberBean>
 * types trueLoveGroups as List<MemberBean> and trueLoveUserVO as MemberBean. The nested RankBean
 * and MemberBean are plain holders whose accessors only read or write public fields, with no
 * checks, copies or required call order.
 */
package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

import java.util.List;

/**
 * description:守护团成员信息
 */
public class GuardMemberBean<T> extends BaseResponse.ErrorResponse {

    public RankBean rank;

    public RankBean getRank() {
        return rank;
    }

    public void setRank(RankBean rank) {
        this.rank = rank;
    }

    /**
     * Returns the stored list reference itself, which is null until set. Changes a caller makes to
     * the list are seen by every other holder of the same list.
     */
    public List<T> getTrueLoveGroups() {
        return trueLoveGroups;
    }

    public void setTrueLoveGroups(List<T> trueLoveGroups) {
        this.trueLoveGroups = trueLoveGroups;
    }

    public T getTrueLoveUserVO() {
        return trueLoveUserVO;
    }

    public void setTrueLoveUserVO(T trueLoveUserVO) {
        this.trueLoveUserVO = trueLoveUserVO;
    }

    /**
     * These fields are declared after their accessors; in Java, field placement in the source does
     * not limit which methods can use them.
     */
    public List<T> trueLoveGroups;
    public T trueLoveUserVO;

    public static class RankBean {

        /**
         * userId is a long here, while GuardLiveRankBean and LiveUserBean use int. Copying an id
         * from this class into those needs a narrowing cast, which drops the high bits of values
         * above Integer.MAX_VALUE.
         */
        public long userId;
        public String headerImageOriginal;
        public String nickName;
        /**
         * currentIntimacyValue, level and levelIntimacyValue are stored independently. Nothing
         * here computes one from another or checks the current value against any level bound.
         */
        public int currentIntimacyValue;
        public int level;
        public int levelIntimacyValue;
        public String rankDescription;
        /**
         * inList and position are separate fields, so position keeps whatever value it was given
         * (0 by default) even when inList is false. Code that shows a position only for listed
         * users has to test inList itself.
         */
        public boolean inList;
        public int position;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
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

        public int getCurrentIntimacyValue() {
            return currentIntimacyValue;
        }

        public void setCurrentIntimacyValue(int currentIntimacyValue) {
            this.currentIntimacyValue = currentIntimacyValue;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getLevelIntimacyValue() {
            return levelIntimacyValue;
        }

        public void setLevelIntimacyValue(int levelIntimacyValue) {
            this.levelIntimacyValue = levelIntimacyValue;
        }

        public String getRankDescription() {
            return rankDescription;
        }

        public void setRankDescription(String rankDescription) {
            this.rankDescription = rankDescription;
        }

        public boolean isInList() {
            return inList;
        }

        public void setInList(boolean inList) {
            this.inList = inList;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
    /**
     * Holds one member row with mixed number widths: weekGlamourValue and userId are long, while
     * totalIntimacyValue and the level fields are int.
     */
    public static class MemberBean {

        public int corpType;
        public int level;
        public long weekGlamourValue;
        public int totalIntimacyValue;
        /**
         * userLevel is an int here but a String in LiveUserBean, GuardLiveRankBean and
         * GiftWallGiftBean.BaseUserVoBean, so values cannot move between these classes without
         * conversion.
         */
        public int userLevel;
        /**
         * partnerDate is an int while joinedDate is a String; the two date-like fields use
         * different forms and nothing here converts between them.
         */
        public int partnerDate;
        /**
         * silverStatus, goldStatus and diamondStatus are three independent ints. No method
         * combines them or limits how many may be set at once.
         */
        public int silverStatus;
        public String nickName;
        public long userId;
        public int diamondStatus;
        /**
         * Defaults to false, so an unset commander flag and an explicit false look the same.
         */
        public boolean commander;
        public int goldStatus;
        public String joinedDate;
        public String headerImageOriginal;
        public int trueLoveLevel;
        public boolean levelPrivilegeOpen;
        public String fansCardName;

        public int getCorpType() {
            return corpType;
        }

        public void setCorpType(int corpType) {
            this.corpType = corpType;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public long getWeekGlamourValue() {
            return weekGlamourValue;
        }

        public void setWeekGlamourValue(long weekGlamourValue) {
            this.weekGlamourValue = weekGlamourValue;
        }

        public int getTotalIntimacyValue() {
            return totalIntimacyValue;
        }

        public void setTotalIntimacyValue(int totalIntimacyValue) {
            this.totalIntimacyValue = totalIntimacyValue;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(int userLevel) {
            this.userLevel = userLevel;
        }

        public int getPartnerDate() {
            return partnerDate;
        }

        public void setPartnerDate(int partnerDate) {
            this.partnerDate = partnerDate;
        }

        public int getSilverStatus() {
            return silverStatus;
        }

        public void setSilverStatus(int silverStatus) {
            this.silverStatus = silverStatus;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public int getDiamondStatus() {
            return diamondStatus;
        }

        public void setDiamondStatus(int diamondStatus) {
            this.diamondStatus = diamondStatus;
        }

        public boolean isCommander() {
            return commander;
        }

        public void setCommander(boolean commander) {
            this.commander = commander;
        }

        public int getGoldStatus() {
            return goldStatus;
        }

        public void setGoldStatus(int goldStatus) {
            this.goldStatus = goldStatus;
        }

        public String getJoinedDate() {
            return joinedDate;
        }

        public void setJoinedDate(String joinedDate) {
            this.joinedDate = joinedDate;
        }

        public String getHeaderImageOriginal() {
            return headerImageOriginal;
        }

        public void setHeaderImageOriginal(String headerImageOriginal) {
            this.headerImageOriginal = headerImageOriginal;
        }

        public int getTrueLoveLevel() {
            return trueLoveLevel;
        }

        public void setTrueLoveLevel(int trueLoveLevel) {
            this.trueLoveLevel = trueLoveLevel;
        }

        public boolean isLevelPrivilegeOpen() {
            return levelPrivilegeOpen;
        }

        public void setLevelPrivilegeOpen(boolean levelPrivilegeOpen) {
            this.levelPrivilegeOpen = levelPrivilegeOpen;
        }

        public String getFansCardName() {
            return fansCardName;
        }

        public void setFansCardName(String fansCardName) {
            this.fansCardName = fansCardName;
        }
    }

}
