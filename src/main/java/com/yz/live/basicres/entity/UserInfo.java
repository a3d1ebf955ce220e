/*
 * Holds one user's profile, wallet, level, live-room and relationship data, and also inherits the
 * members of BaseResponse.ErrorResponse. Every field is public, so callers can set it directly or
 * through its setter, and most getters return the stored value unchanged. A few getters reshape
 * what they return. getChargeCoinBalance, getIntegral and getTotalIntegral report a negative
 * stored value as zero, and getUserLevel turns the stored level text into an int through
 * FormatUtils. Setters never check or convert, so any reshaping happens only on read. toString
 * prints a fixed subset of the raw fields.
 */
package com.yz.live.basicres.entity;

import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class UserInfo extends BaseResponse.ErrorResponse {

    public static final int NICE_NUMBER_NORMAL_TYPE = 0;
    public static final int NICE_NUMBER_NOBILITY_TYPE = 1;

    /**
     * A field that is never set keeps its Java default: null for strings and lists, 0 for numbers
     * and false for flags. Because of this, a value the data left out looks the same as a real
     * zero or false.
     */
    public String actorGrade;
    public String actorLevel;
    public String authAccess;
    public String bigImageOriginal;
    public String birth;
    /**
     * Stored raw and may be negative. Only getChargeCoinBalance floors it at zero, so direct field
     * reads and toString still see the negative number.
     */
    public long chargeCoinBalance;
    public int chatStatus;
    public String city;
    public String constellation;
    public long consumeCoins;
    public long currentExperience;
    public long fansAmount;
    public long followsAmount;
    public String gender;
    public int height;
    public long id;
    public String imId;
    public String headPendantUrl;
    public String headerImageOriginal;
    public String headerSourceUrl;
    public String imToken;
    /**
     * getIntegral applies the same zero floor as the charge-coin balance, but the field itself can
     * still hold a negative value.
     */
    public long integral;
    public long niceNumber;
    public String niceNumberEffectUrl;
    public int niceNumberSubType;
    public String nickName;
    public long nobilityBalance;
    public String nobilityEndTime;
    public int nobilityId;
    /**
     * Typed as ArrayList rather than List, so setPictureWall accepts only an ArrayList, while
     * residentCity and userHobbyList accept any List.
     */
    public ArrayList<PictureWall> pictureWall;
    public String profession;
    public long receiveCoinBalance;
    public long registeApp;
    public String registerTime;
    public List<String> residentCity;
    public String sign;
    public long totalChargeCoins;
    /**
     * getTotalIntegral floors this one at zero too, while totalChargeCoins and totalReceiveCoins
     * have no such floor and are returned exactly as stored.
     */
    public long totalIntegral;
    public long totalReceiveCoins;
    public long totalWatchTime;
    public List<HobbyListBean> userHobbyList;
    /**
     * Kept as text. getUserLevel is the only accessor that turns it into an int, and toString
     * prints the raw text.
     */
    public String userLevel;//用户等级
    public String utype;
    public int weight;
    public boolean vFlag;
    public String wLevel;
    public long watchTimeInWeek;
    //直播开关
    public boolean liveStatus;
    //直播类型
    public int liveType;
    public long roomId;
    public int roomLiveType;
    public boolean jyActorFlag;
    public int relationWithMe; //关系
    public boolean masterManager; //主控标识
    public int managerSubType; //管理员类型
    public boolean newUserFlag;//新用户标识

    /**
     * Reads the field declared just below. Java lets a method use a field declared later in the
     * class, so this order is valid.
     */
    public boolean isLevelPrivilegeOpen() {
        return levelPrivilegeOpen;
    }

    public void setLevelPrivilegeOpen(boolean levelPrivilegeOpen) {
        this.levelPrivilegeOpen = levelPrivilegeOpen;
    }

    public boolean levelPrivilegeOpen;//等级特权开放标识

    public String getActorGrade() {
        return actorGrade;
    }

    public String getActorLevel() {
        return actorLevel;
    }

    public String getAuthAccess() {
        return authAccess;
    }

    public String getBigImageOriginal() {
        return bigImageOriginal;
    }

    public String getBirth() {
        return birth;
    }

    /**
     * Returns the balance floored at zero. A stored -50 reads back as 0, and a stored 120 reads
     * back as 120; the raw negative stays in the field because setChargeCoinBalance does not
     * clamp.
     */
    public long getChargeCoinBalance() {
        return chargeCoinBalance < 0 ? 0 : chargeCoinBalance;
    }

    public int getChatStatus() {
        return chatStatus;
    }

    public String getCity() {
        return city;
    }

    public String getConstellation() {
        return constellation;
    }

    public long getConsumeCoins() {
        return consumeCoins;
    }

    public long getCurrentExperience() {
        return currentExperience;
    }

    public long getFansAmount() {
        return fansAmount;
    }

    public long getFollowsAmount() {
        return followsAmount;
    }

    public String getGender() {
        return gender;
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

    public int getHeight() {
        return height;
    }

    public long getId() {
        return id;
    }

    public String getImId() {
        return imId;
    }

    public String getImToken() {
        return imToken;
    }

    /**
     * Applies the same floor as getChargeCoinBalance: -3 gives 0, 0 gives 0 and 250 gives 250.
     */
    public long getIntegral() {
        return integral < 0 ? 0 : integral;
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

    public long getNobilityBalance() {
        return nobilityBalance;
    }

    public String getNobilityEndTime() {
        return nobilityEndTime;
    }

    public int getNobilityId() {
        return nobilityId;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it change
     * this object. It is null until something sets it.
     */
    public ArrayList<PictureWall> getPictureWall() {
        return pictureWall;
    }

    public String getProfession() {
        return profession;
    }

    public long getReceiveCoinBalance() {
        return receiveCoinBalance;
    }

    public long getRegisteApp() {
        return registeApp;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public int getRelationWithMe() {
        return relationWithMe;
    }

    /**
     * Like getPictureWall, hands back the stored list reference, which is null if never set.
     */
    public List<String> getResidentCity() {
        return residentCity;
    }

    public long getRoomId() {
        return roomId;
    }

    public int getRoomLiveType() {
        return roomLiveType;
    }

    public String getSign() {
        return sign;
    }

    public long getTotalChargeCoins() {
        return totalChargeCoins;
    }

    /**
     * Floors totalIntegral at zero on its own, independently of the floor getIntegral applies to
     * integral.
     */
    public long getTotalIntegral() {
        return totalIntegral < 0 ? 0 : totalIntegral;
    }

    public long getTotalReceiveCoins() {
        return totalReceiveCoins;
    }

    public long getTotalWatchTime() {
        return totalWatchTime;
    }

    /**
     * Returns the live list reference, or null, in the same way as the other collection getters.
     */
    public List<HobbyListBean> getUserHobbyList() {
        return userHobbyList;
    }

    /**
     * Converts the stored text through FormatUtils.parseIntOrZero. For example, after
     * setUserLevel("12") this returns 12. Because the setter takes a String and this returns an
     * int, the two are not mirror images.
     */
    public int getUserLevel() {
        return FormatUtils.parseIntOrZero(userLevel);
    }

    public String getUtype() {
        return utype;
    }

    public long getWatchTimeInWeek() {
        return watchTimeInWeek;
    }

    public int getWeight() {
        return weight;
    }

    /**
     * Accessor names keep the field's leading lowercase letter: getwLevel, isvFlag, setvFlag and
     * setwLevel match the field spellings wLevel and vFlag.
     */
    public String getwLevel() {
        return wLevel;
    }

    public boolean isJyActorFlag() {
        return jyActorFlag;
    }

    public boolean isLiveStatus() {
        return liveStatus;
    }

    public boolean isMasterManager() {
        return masterManager;
    }

    public boolean isNewUserFlag() {
        return newUserFlag;
    }

    public boolean isvFlag() {
        return vFlag;
    }

    public void setActorGrade(String actorGrade) {
        this.actorGrade = actorGrade;
    }

    public void setActorLevel(String actorLevel) {
        this.actorLevel = actorLevel;
    }

    public void setAuthAccess(String authAccess) {
        this.authAccess = authAccess;
    }

    public void setBigImageOriginal(String bigImageOriginal) {
        this.bigImageOriginal = bigImageOriginal;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    /**
     * Stores the value unchecked, negatives included. The zero floor is applied only on read, by
     * getChargeCoinBalance.
     */
    public void setChargeCoinBalance(long chargeCoinBalance) {
        this.chargeCoinBalance = chargeCoinBalance;
    }

    public void setChatStatus(int chatStatus) {
        this.chatStatus = chatStatus;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setConsumeCoins(long consumeCoins) {
        this.consumeCoins = consumeCoins;
    }

    public void setCurrentExperience(long currentExperience) {
        this.currentExperience = currentExperience;
    }

    public void setFansAmount(long fansAmount) {
        this.fansAmount = fansAmount;
    }

    public void setFollowsAmount(long followsAmount) {
        this.followsAmount = followsAmount;
    }

    public void setGender(String gender) {
        this.gender = gender;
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

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    /**
     * Stores the value unchecked; getIntegral floors it on read. setTotalIntegral works the same
     * way for totalIntegral.
     */
    public void setIntegral(long integral) {
        this.integral = integral;
    }

    public void setJyActorFlag(boolean jyActorFlag) {
        this.jyActorFlag = jyActorFlag;
    }

    public void setLiveStatus(boolean liveStatus) {
        this.liveStatus = liveStatus;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public int getManagerSubType() {
        return managerSubType;
    }

    public void setManagerSubType(int managerSubType) {
        this.managerSubType = managerSubType;
    }

    public void setMasterManager(boolean masterManager) {
        this.masterManager = masterManager;
    }

    public void setNewUserFlag(boolean newUserFlag) {
        this.newUserFlag = newUserFlag;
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

    public void setNobilityBalance(long nobilityBalance) {
        this.nobilityBalance = nobilityBalance;
    }

    public void setNobilityEndTime(String nobilityEndTime) {
        this.nobilityEndTime = nobilityEndTime;
    }

    public void setNobilityId(int nobilityId) {
        this.nobilityId = nobilityId;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up in this object.
     */
    public void setPictureWall(ArrayList<PictureWall> pictureWall) {
        this.pictureWall = pictureWall;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setReceiveCoinBalance(long receiveCoinBalance) {
        this.receiveCoinBalance = receiveCoinBalance;
    }

    public void setRegisteApp(long registeApp) {
        this.registeApp = registeApp;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setRelationWithMe(int relationWithMe) {
        this.relationWithMe = relationWithMe;
    }

    /**
     * Stores the given list as is, sharing it with the caller, and setUserHobbyList does the same.
     */
    public void setResidentCity(List<String> residentCity) {
        this.residentCity = residentCity;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setRoomLiveType(int roomLiveType) {
        this.roomLiveType = roomLiveType;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTotalChargeCoins(long totalChargeCoins) {
        this.totalChargeCoins = totalChargeCoins;
    }

    public void setTotalIntegral(long totalIntegral) {
        this.totalIntegral = totalIntegral;
    }

    public void setTotalReceiveCoins(long totalReceiveCoins) {
        this.totalReceiveCoins = totalReceiveCoins;
    }

    public void setTotalWatchTime(long totalWatchTime) {
        this.totalWatchTime = totalWatchTime;
    }

    public void setUserHobbyList(List<HobbyListBean> userHobbyList) {
        this.userHobbyList = userHobbyList;
    }

    /**
     * Accepts any text, including null or non-numeric values. Conversion to a number happens only
     * when getUserLevel is called.
     */
    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public void setUtype(String utype) {
        this.utype = utype;
    }

    public void setWatchTimeInWeek(long watchTimeInWeek) {
        this.watchTimeInWeek = watchTimeInWeek;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setvFlag(boolean vFlag) {
        this.vFlag = vFlag;
    }

    public void setwLevel(String wLevel) {
        this.wLevel = wLevel;
    }

    @Override
    public String toString() {
        // Prints raw field values, not getter results. A negative chargeCoinBalance therefore
        // shows as negative, and userLevel shows as its text. Fields such as city, roomId,
        // liveType, pictureWall and the nobility fields are left out.
        return "UserInfo{" +
                "wLevel='" + wLevel + '\'' +
                ", actorLevel='" + actorLevel + '\'' +
                ", gender='" + gender + '\'' +
                ", registerTime='" + registerTime + '\'' +
                ", nickName='" + nickName + '\'' +
                ", receiveCoinBalance=" + receiveCoinBalance +
                ", fansAmount=" + fansAmount +
                ", sign='" + sign + '\'' +
                ", utype='" + utype + '\'' +
                ", headerImageOriginal='" + headerImageOriginal + '\'' +
                ", followsAmount=" + followsAmount +
                ", imId='" + imId + '\'' +
                ", consumeCoins=" + consumeCoins +
                ", totalWatchTime=" + totalWatchTime +
                ", watchTimeInWeek=" + watchTimeInWeek +
                ", totalReceiveCoins=" + totalReceiveCoins +
                ", imToken='" + imToken + '\'' +
                ", chargeCoinBalance=" + chargeCoinBalance +
                ", id=" + id +
                ", authAccess='" + authAccess + '\'' +
                ", totalChargeCoins=" + totalChargeCoins +
                ", bigImageOriginal='" + bigImageOriginal + '\'' +
                ", liveStatus=" + liveStatus +
                ", vFlag=" + vFlag +
                ", relationWithMe=" + relationWithMe +
                ", masterManager=" + masterManager +
                ", userLevel='" + userLevel + '\'' +
                ", currentExperience=" + currentExperience +
                ", actorGrade='" + actorGrade + '\'' +
                '}';
    }
}
