/*
 * Carries a user's profile card data on top of the error-response base: identity and avatar,
 * levels, follower counts, gift wall, picture wall, badges, rankings, coin totals, management
 * flags and a nested guard record. Fields are public and are also exposed through plain getters
 * and setters that neither copy nor validate. A JSON key that differs from its field name is
 * declared with @SerializedName. Role tests read userRoleList through four helper methods, while
 * roomManager and masterManager are stored flags that are not derived from that list.
 */
package com.yz.live.calrovex.bean;

import com.google.gson.annotations.SerializedName;
import com.yz.live.basicres.entity.GiftWallBriefBean;
import com.yz.live.basicres.entity.OthersProfileBean;
import com.yz.live.basicres.entity.PictureWall;
import com.yz.live.basicres.net.BaseResponse;

import java.util.List;

public class UserCardInfoBean extends BaseResponse.ErrorResponse {

    public String authAccess;
    /**
     * The accessors for this field are isOtherRoomUser() and setOtherRoomUser(boolean), which drop
     * nothing from the name for the getter but drop the is prefix for the setter.
     */
    public boolean isOtherRoomUser;

    public String headPendantUrl;
    public String headerImageOriginal;
    public String nickName;
    public long userId;
    public String prohibitSpeakingStatus;
    public int chatStatus;
    /**
     * Gson reads and writes this field under the JSON key nobilityIdGrade. Renaming the Java field
     * keeps that key; editing the annotation changes it.
     */
    @SerializedName("nobilityIdGrade")
    public int notibilityId;
    public int userLevel;
    public boolean levelPrivilegeOpen;

    /** 主播等级 */
    public String actorGrade;
    /** 粉丝数 */
    public int fansNum;
    /** 关注数 */
    public int focusNum;
    /** 礼物墙 */
    public GiftWallBriefBean.GiftInfo lightUpVo;
    /**
     * Getters for this and the other list fields return the stored list itself, not a copy, so
     * changes made through a returned list change this bean. Each list may be null when the data
     * lacks it.
     */
    public List<PictureWall> pictureWall;
    public String imId;
    public int relationWithMe;
    /** 签名 */
    public String sign;
    public boolean isLive;
    /**
     * Defaults to 0 when absent, and getNiceNumber returns that 0, so a caller cannot tell an
     * absent value from an explicit zero.
     */
    public long niceNumber;
    public String niceNumberEffectUrl;
    public boolean vflag;
    public List<BadgeVo> badgeVoList;
    public long sendCoin;
    public long receiveCoin;
    public int pkConsecutiveVictoryTimes;
    public String pkTournamentChampionCupImage;
    public List<OthersProfileBean.RankingBean> rankingList;
    public  int fansCardNum; //粉丝卡数量
    public int niceNumberSubType;
    public int managerSubType;
    public boolean masterManager;
    public boolean roomManager;

    /**
     * 角色列表
     */
    public List<Integer> userRoleList;

    public String position;
    public String headerSourceUrl;
    public long totalGlamour;
    /**
     * Null when the data carries no guard record, so callers need a null check before reading its
     * members.
     */
    public GuardHeart guardHeart;

    public String getActorGrade() {
        return actorGrade;
    }

    public String getAuthAccess() {
        return authAccess;
    }

    public List<BadgeVo> getBadgeVoList() {
        return badgeVoList;
    }

    public int getChatStatus() {
        return chatStatus;
    }

    public int getFansCardNum() {
        return fansCardNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getFocusNum() {
        return focusNum;
    }

    public GuardHeart getGuardHeart() {
        return guardHeart;
    }

    public String getHeadPendantUrl() {
        return headPendantUrl;
    }

    public String getHeaderImageOriginal() {
        return headerImageOriginal;
    }

    public String getHeaderSourceUrl() {
        return headerSourceUrl;
    }

    public String getImId() {
        return imId;
    }

    public GiftWallBriefBean.GiftInfo getLightUpVo() {
        return lightUpVo;
    }

    public int getManagerSubType() {
        return managerSubType;
    }

    public long getNiceNumber() {
        return niceNumber;
    }

    public String getNiceNumberEffectUrl() {
        return niceNumberEffectUrl;
    }

    public int getNiceNumberSubType() {
        return niceNumberSubType;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Returns the value that Gson filled from the nobilityIdGrade key.
     */
    public int getNotibilityId() {
        return notibilityId;
    }

    public List<PictureWall> getPictureWall() {
        return pictureWall;
    }

    public int getPkConsecutiveVictoryTimes() {
        return pkConsecutiveVictoryTimes;
    }

    public String getPkTournamentChampionCupImage() {
        return pkTournamentChampionCupImage;
    }

    public String getPosition() {
        return position;
    }

    public String getProhibitSpeakingStatus() {
        return prohibitSpeakingStatus;
    }

    public List<OthersProfileBean.RankingBean> getRankingList() {
        return rankingList;
    }

    public long getReceiveCoin() {
        return receiveCoin;
    }

    public int getRelationWithMe() {
        return relationWithMe;
    }

    public long getSendCoin() {
        return sendCoin;
    }

    public String getSign() {
        return sign;
    }

    public long getTotalGlamour() {
        return totalGlamour;
    }

    public long getUserId() {
        return userId;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public List<Integer> getUserRoleList() {
        return userRoleList;
    }

    public boolean isLevelPrivilegeOpen() {
        return levelPrivilegeOpen;
    }

    public boolean isLive() {
        return isLive;
    }

    /**
     * Like isRoomManager, this reads its own stored flag rather than anything in userRoleList.
     */
    public boolean isMasterManager() {
        return masterManager;
    }

    public boolean isOtherRoomUser() {
        return isOtherRoomUser;
    }

    /**
     * Returns false when the list is null; otherwise contains boxes 16 to an Integer and compares
     * with equals. The four role tests are independent. For example, the list [3, 6] makes
     * isEvbeRoHost and isEvbeRoOwner true and the other two false.
     */
    public boolean isPartyPresenter() {
        return userRoleList != null && userRoleList.contains(16);
    }

    public boolean isEvbeRoHost() {
        return userRoleList != null && userRoleList.contains(3);
    }

    public boolean isEvbeRoManager() {
        return userRoleList != null && userRoleList.contains(11);
    }

    public boolean isEvbeRoOwner() {
        return userRoleList != null && userRoleList.contains(6);
    }

    /**
     * Returns the stored flag only. It is not computed from userRoleList, so it can disagree with
     * isEvbeRoManager.
     */
    public boolean isRoomManager() {
        return roomManager;
    }

    public boolean isVflag() {
        return vflag;
    }

    public void setActorGrade(String actorGrade) {
        this.actorGrade = actorGrade;
    }

    public void setAuthAccess(String authAccess) {
        this.authAccess = authAccess;
    }

    public void setBadgeVoList(List<BadgeVo> badgeVoList) {
        this.badgeVoList = badgeVoList;
    }

    public void setChatStatus(int chatStatus) {
        this.chatStatus = chatStatus;
    }

    public void setFansCardNum(int fansCardNum) {
        this.fansCardNum = fansCardNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setFocusNum(int focusNum) {
        this.focusNum = focusNum;
    }

    public void setGuardHeart(GuardHeart guardHeart) {
        this.guardHeart = guardHeart;
    }

    public void setHeadPendantUrl(String headPendantUrl) {
        this.headPendantUrl = headPendantUrl;
    }

    public void setHeaderImageOriginal(String headerImageOriginal) {
        this.headerImageOriginal = headerImageOriginal;
    }

    public void setHeaderSourceUrl(String headerSourceUrl) {
        this.headerSourceUrl = headerSourceUrl;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setLevelPrivilegeOpen(boolean levelPrivilegeOpen) {
        this.levelPrivilegeOpen = levelPrivilegeOpen;
    }

    public void setLightUpVo(GiftWallBriefBean.GiftInfo lightUpVo) {
        this.lightUpVo = lightUpVo;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public void setManagerSubType(int managerSubType) {
        this.managerSubType = managerSubType;
    }

    public void setMasterManager(boolean masterManager) {
        this.masterManager = masterManager;
    }

    public void setNiceNumber(long niceNumber) {
        this.niceNumber = niceNumber;
    }

    public void setNiceNumberEffectUrl(String niceNumberEffectUrl) {
        this.niceNumberEffectUrl = niceNumberEffectUrl;
    }

    public void setNiceNumberSubType(int niceNumberSubType) {
        this.niceNumberSubType = niceNumberSubType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNotibilityId(int notibilityId) {
        this.notibilityId = notibilityId;
    }

    public void setOtherRoomUser(boolean otherRoomUser) {
        isOtherRoomUser = otherRoomUser;
    }

    public void setPictureWall(List<PictureWall> pictureWall) {
        this.pictureWall = pictureWall;
    }

    public void setPkConsecutiveVictoryTimes(int pkConsecutiveVictoryTimes) {
        this.pkConsecutiveVictoryTimes = pkConsecutiveVictoryTimes;
    }

    public void setPkTournamentChampionCupImage(String pkTournamentChampionCupImage) {
        this.pkTournamentChampionCupImage = pkTournamentChampionCupImage;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setProhibitSpeakingStatus(String prohibitSpeakingStatus) {
        this.prohibitSpeakingStatus = prohibitSpeakingStatus;
    }

    public void setRankingList(List<OthersProfileBean.RankingBean> rankingList) {
        this.rankingList = rankingList;
    }

    public void setReceiveCoin(long receiveCoin) {
        this.receiveCoin = receiveCoin;
    }

    public void setRelationWithMe(int relationWithMe) {
        this.relationWithMe = relationWithMe;
    }

    public void setRoomManager(boolean roomManager) {
        this.roomManager = roomManager;
    }

    public void setSendCoin(long sendCoin) {
        this.sendCoin = sendCoin;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTotalGlamour(long totalGlamour) {
        this.totalGlamour = totalGlamour;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public void setUserRoleList(List<Integer> userRoleList) {
        this.userRoleList = userRoleList;
    }

    public void setVflag(boolean vflag) {
        this.vflag = vflag;
    }

    /**
     * One badge with an image URL and a count; num defaults to 0 when absent.
     */
    public static class BadgeVo {
        public String imageUrl;
        public int num;

        public String getImageUrl() {
            return imageUrl;
        }

        public int getNum() {
            return num;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }

    /**
     * 贴身护法数据结构
     */
    public static class GuardHeart {
        /**
         * The guard record keeps its own copies of avatar, name and level values instead of
         * pointing to another user bean, so it has to be filled on its own.
         */
        public String bigImageOriginal;
        public int actorGrade;
        public String headerImageOriginal;
        public String nickName;
        public long userId;
        public boolean isLiving;
        /**
         * A String here, while UserCardInfoBean.userLevel and
         * SummonAnimationBean.ChildBean.userLevel are ints.
         */
        public String userLevel;
        public boolean levelPrivilegeOpen;

        public int getActorGrade() {
            return actorGrade;
        }

        public String getBigImageOriginal() {
            return bigImageOriginal;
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

        public String getUserLevel() {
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

        public void setBigImageOriginal(String bigImageOriginal) {
            this.bigImageOriginal = bigImageOriginal;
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

        public void setUserLevel(String userLevel) {
            this.userLevel = userLevel;
        }
    }
}
