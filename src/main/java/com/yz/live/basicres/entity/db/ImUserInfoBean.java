/*
 * Holds the user data tied to IM messages: identity, display details, level values, IM credentials
 * and which IM backend the user is on. imType is stored as a string, and isYx decides the backend
 * by comparing it with the text form of IM_TYPE_YZIM. hasNoInfo and isYx are static checks that
 * accept null; the rest are plain accessors, constructors and a toString.
 */
package com.yz.live.basicres.entity.db;

public class ImUserInfoBean {
    /**
     * imType stores these values as strings, so they appear there as "0" and "1".
     */
    public static final int IM_TYPE_YZIM = 0;
    public static final int IM_TYPE_YXIM = 1;
    /**
     * Boxed, so it can be null, for example after the no-argument constructor.
     */
    public Long userId;//用户id
    public String userAvatar;  //用户头像
    public String userName;    //用户昵称
    public String gender;      //性别
    public int actorGrade;
    public int userLevel;      //用户等级
    public String authAccess;  //授权key
    public String sign;        //im签名
    public String imType;      //im类型，见 IM_TYPE_YZIM / IM_TYPE_YXIM
    public int nobilityId;
    public long appId;

    /**
     * im消息关联用户信息实体
     *
     * @param userId      用户Id
     * @param userAvatar  用户头像
     * @param userName    用户昵称
     * @param gender      用户性别
     * @param userLevel   用户等级
     * @param authAccess  授权key
     * @param sign        im签名
     * @param imType      im类型
     * @param nobilityId  贵族等级id
     */
    public ImUserInfoBean(Long userId, String userAvatar, String userName, String gender,
            int actorGrade, int userLevel, String authAccess, String sign, String imType,
            int nobilityId, long appId) {
        this.userId = userId;
        this.userAvatar = userAvatar;
        this.userName = userName;
        this.gender = gender;
        this.actorGrade = actorGrade;
        this.userLevel = userLevel;
        this.authAccess = authAccess;
        this.sign = sign;
        this.imType = imType;
        this.nobilityId = nobilityId;
        this.appId = appId;
    }

    /**
     * Only a null reference counts as missing info; an instance whose fields are all null still
     * has info.
     */
    public static boolean hasNoInfo(ImUserInfoBean imUserInfoBean) { return imUserInfoBean == null; }

    /**
     * Returns false for a null bean or a null imType. It returns true for any other imType except
     * "0", so "1" and unrecognized strings both count.
     */
    public static boolean isYx(ImUserInfoBean imUserInfoBean) {
        return imUserInfoBean != null && imUserInfoBean.imType != null && !imUserInfoBean.imType
                .equals(String.valueOf(IM_TYPE_YZIM));
    }

    public int getActorGrade() {
        return actorGrade;
    }

    public long getAppId() {
        return appId;
    }

    public String getAuthAccess() {
        return authAccess;
    }

    public String getGender() {
        return gender;
    }

    public String getImType() {
        return imType;
    }

    public int getNobilityId() {
        return nobilityId;
    }

    public String getSign() {
        return sign;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public Long getUserId() {
        return userId;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public String getUserName() {
        return userName;
    }

    public void setActorGrade(int actorGrade) {
        this.actorGrade = actorGrade;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public void setAuthAccess(String authAccess) {
        this.authAccess = authAccess;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setImType(String imType) {
        this.imType = imType;
    }

    public void setNobilityId(int nobilityId) {
        this.nobilityId = nobilityId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Leaves out nobilityId and appId, and prints authAccess and sign exactly as stored.
     */
    @Override
    public String toString() {
        return "ImUserInfoBean{" + "userId=" + userId + ", userAvatar='" + userAvatar + '\''
                + ", userName='" + userName + '\'' + ", gender='" + gender + '\''
                + ", actorGrade=" + actorGrade + ", userLevel=" + userLevel + ", authAccess='"
                + authAccess + '\'' + ", sign='" + sign + '\'' + ", imType='" + imType + '\''
                + '}';
    }

    /**
     * Leaves userId and imType null, so isYx returns false until imType is set.
     */
    public ImUserInfoBean() {
    }
}
