/*
 * Carries one list row describing a user: identity and profile fields, live-room details, and the
 * itemType and isOperating values used by the list itself. Through MultiItemEntity, getItemType
 * exposes itemType so a multi-type list adapter can pick the layout for the row. Getters for
 * niceNumber, niceNumberSubType, userId and userLevel turn null into 0, while the getters for id,
 * millis and selfUserId pass null through.
 */
package com.yz.live.basicres.entity.db;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * description : 关注 或者 粉丝的实体类
 */

public class AttentionAndFansBean implements MultiItemEntity {
    /**
     * item类型
     */
    public int itemType;
    /**
     * 是否正在运行关注动画
     */
    public boolean isOperating = false;
    /**
     * 是否正在直播
     */
    public boolean liveStatus;
    public String headPendantUrl;
    public String actorGrade;
    public String nickName;
    public Integer userLevel;
    /**
     * Boxed, so an absent value stays null; getMillis returns it unchanged, and unboxing that
     * result into a long throws NullPointerException when unset.
     */
    public Long millis;
    public Long niceNumber;
    public Integer niceNumberSubType;
    public String niceNumberEffectUrl;
    public String authAccess;
    public int liveType;
    /**
     * 房间类型
     */
    public int roomLiveType;
    /**
     * Primitive, so a row built by either constructor has roomId 0 until setRoomId is called.
     */
    public int roomId;
    public String gender;
    public String headerImageOriginal;
    public Long id;
    public int relationWithMe;
    public Long userId;
    public Long selfUserId;

    public String getActorGrade() {
        return actorGrade;
    }

    public String getAuthAccess() {
        return authAccess;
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

    /**
     * Unlike getUserId, this returns null when id is unset.
     */
    public Long getId() {
        return id;
    }

    @Override
    public int getItemType() {
        // The adapter chooses the row layout by this value; both constructors leave it at 0, so
        // setItemType is needed for any other layout.
        return itemType;
    }

    public int getLiveType() {
        return liveType;
    }

    public Long getMillis() {
        return millis;
    }

    public Long getNiceNumber() {
        // A null niceNumber becomes 0L rather than null; the null check runs before unboxing, so
        // no NullPointerException is raised.
        return niceNumber == null ? 0 : niceNumber;
    }

    public String getNiceNumberEffectUrl() {
        return niceNumberEffectUrl;
    }

    public Integer getNiceNumberSubType() {
        // Same rule: null becomes 0, so callers cannot tell an unset subtype from a stored 0.
        return niceNumberSubType == null ? 0 : niceNumberSubType;
    }

    public String getNickName() {
        return nickName;
    }

    public int getRelationWithMe() {
        return relationWithMe;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getRoomLiveType() {
        return roomLiveType;
    }

    public Long getSelfUserId() {
        // Returns null when unset; no default is applied here.
        return selfUserId;
    }

    public Long getUserId() {
        // A row built with userId null reports 0 here while the field itself stays null.
        return userId == null ? 0 : userId;
    }

    public Integer getUserLevel() {
        // A missing level reads as 0, e.g. a row built with userLevel null returns 0.
        return userLevel == null ? 0 : userLevel;
    }

    public boolean isLiveStatus() {
        return liveStatus;
    }

    public boolean isOperating() {
        return isOperating;
    }

    public void setActorGrade(String actorGrade) {
        this.actorGrade = actorGrade;
    }

    public void setAuthAccess(String authAccess) {
        this.authAccess = authAccess;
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

    public void setId(Long id) {
        this.id = id;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLiveStatus(boolean liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public void setMillis(Long millis) {
        this.millis = millis;
    }

    public void setNiceNumber(Long niceNumber) {
        this.niceNumber = niceNumber;
    }

    public void setNiceNumberEffectUrl(String niceNumberEffectUrl) {
        this.niceNumberEffectUrl = niceNumberEffectUrl;
    }

    public void setNiceNumberSubType(Integer niceNumberSubType) {
        this.niceNumberSubType = niceNumberSubType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOperating(boolean operating) {
        isOperating = operating;
    }

    public void setRelationWithMe(int relationWithMe) {
        this.relationWithMe = relationWithMe;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomLiveType(int roomLiveType) {
        this.roomLiveType = roomLiveType;
    }

    public void setSelfUserId(Long selfUserId) {
        this.selfUserId = selfUserId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUserLevel(Integer userLevel) {
        this.userLevel = userLevel;
    }

    /**
     * Sets 13 of the 21 fields; itemType, isOperating, liveStatus, liveType, roomLiveType, roomId,
     * gender and relationWithMe stay at their defaults (0, false or null), so callers must set
     * them afterwards when needed.
     */
    public AttentionAndFansBean(Long id, String nickName, String headerImageOriginal, Long userId, Long niceNumber,String niceNumberEffectUrl, Integer niceNumberSubType, Integer userLevel, String headPendantUrl,String actorGrade,String authAccess,Long millis, Long selfUserId) {
        this.id = id;
        this.nickName = nickName;
        this.headerImageOriginal = headerImageOriginal;
        this.userId = userId;
        this.niceNumber = niceNumber;
        this.niceNumberEffectUrl = niceNumberEffectUrl;
        this.niceNumberSubType = niceNumberSubType;
        this.userLevel = userLevel;
        this.headPendantUrl=headPendantUrl;
        this.actorGrade=actorGrade;
        this.authAccess = authAccess;
        this.millis=millis;
        this.selfUserId=selfUserId;
    }

    /**
     * Leaves every field at its default: ints 0, booleans false, boxed and String fields null.
     */
    public AttentionAndFansBean() {
    }
}
