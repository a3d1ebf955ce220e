/*
 * Gift-sending record that extends ErrorResponse with the sender and target names and avatars, the
 * gift id, count and price, effect, audio and MP4 resource strings, receiver lists, lucky-gift
 * results and several flags and counters. Nearly every member is a public field with a one-line
 * getter and setter, so a value written through the field or through the setter reads back the
 * same either way. isFish derives a yes or no from fishPole, and clone yields a copy of the whole
 * record through the superclass clone.
 */
package com.yz.live.basicres.entity;

import android.text.TextUtils;

import com.yz.live.basicres.net.BaseResponse;

import java.util.List;

/**
 * Implementing Cloneable is what lets Object's clone, if super.clone ends there, copy this object
 * instead of throwing CloneNotSupportedException.
 */
public class SendGiftBean extends BaseResponse.ErrorResponse  implements Cloneable{


    public String actorId;
    public String headImg; //头像
    public String targetHeadImg; //接收人头像
    public String userId; //用户ID
    public String giftId; //礼物ID
    /**
     * Kept as a String, so any arithmetic on the count needs the caller to parse it, and parsing
     * fails on null or non-numeric text.
     */
    public String giftNumber; //礼物数量
    public String senderName; //送礼人名称
    public String targetName; //接收送礼人名称
    @Deprecated
    public String effectSourceUrl; //底层特效的资源地址
    public String effectAudioUrl; //底层特效的音频地址
    public String effectPurityUrl;
    @Deprecated
    public String attachSourceUrl; //浮层特效的资源地址
    public String attachAudioUrl; //浮层特效的音频地址
    public String attachPurityUrl;
    public String pkValue; //PK值
    /**
     * The Android and iOS MP4 sources are separate strings; nothing in this class picks one by
     * platform.
     */
    public String effectSourceMp4Android;
    public String effectSourceMp4IOS;

    /**
     * A Boolean object rather than a boolean, so it is null until set; getPKProp passes that null
     * on, and unboxing it into a boolean throws NullPointerException.
     */
    public Boolean isPKProp;
    public String fishPole;
    public String fishImage;
    public String fishGiftUrl;
    public String passVerify; //数据校验验证串
    /**
     * giftGlamour, giftPrice and giftTotalExp are longs and read as 0 when no value was set.
     */
    public long giftGlamour; //魅力值
    public long giftPrice;
    public long giftTotalExp;//钻石值
    /**
     * batteryTypeList and batteryType are independent fields; setting one leaves the other
     * untouched.
     */
    public List<Long> batteryTypeList;
    public int batteryType;
    public int effectType; //特效模式
    /**
     * Receiver lists are stored by reference, so getReceivers and getSendToUsers return the same
     * list instance the setter was given.
     */
    public List<Long> receivers; //接收者ID
    public String giftName;
    public String giftImage;
    /**
     * An Integer, so it is null until set, unlike the int counters around it that start at 0;
     * unboxing getBatterNum's result while null throws NullPointerException.
     */
    public Integer batterNum;
    public int remain;
    public String otherInfo;
    public int version;
    public int luckyGift;
    public List<MyMultiAnchorGiftBean> sendToUsers;
    /**
     * luckyWinInfo and luckyBagResultVo reuse nested types of SendGiftResponseBean, so this bean
     * depends on that class keeping those types.
     */
    public SendGiftResponseBean.LuckyWinInfoBean luckyWinInfo;

    /**
     * The field name already starts with is, so its accessors are isRenew() and setRenew();
     * isPKProp follows the same pattern with getPKProp and setPKProp.
     */
    public boolean isRenew;
    public boolean fromReceiver;
    public boolean fromDiy;
    /**启动时间*/
    public Long startTime;
    /**结束时间*/
    public Long endTime;
    /**
     * startTime, endTime and curTime are Long objects and stay null until set, so arithmetic or
     * comparison that unboxes them needs a null check first.
     */
    public Long curTime;
    public int level;
    public int nobilityId;

    /**礼物sn*/
    public long sn;

    public SendGiftResponseBean.LuckyBagResultVoBean luckyBagResultVo;
    /**
     * index is an int and starts at 0, so an unset index cannot be told apart from a real first
     * position.
     */
    public int index;
    public boolean levelPrivilegeOpen; //礼物是否走特殊配置的开关

    /**
     * subsidyAmount and discountPrice are ints, unlike the long giftPrice, so values above
     * Integer.MAX_VALUE cannot be held here.
     */
    public int subsidyAmount;
    public int discountPrice;

    /**
     * Leaves every field at its Java default, null for objects and 0 or false for primitives;
     * values are filled in afterwards through the fields or setters.
     */
    public SendGiftBean() {

    }

    /**
     * Counts as a fish gift whenever fishPole is non-empty: null and "" both give false, while any
     * other text, even a single space, gives true.
     */
    public boolean isFish()
    {
        return !TextUtils.isEmpty(fishPole);
    }

    public String getActorId() {
        return actorId;
    }

    public String getAttachAudioUrl() {
        return attachAudioUrl;
    }

    public String getAttachPurityUrl() {
        return attachPurityUrl;
    }

    public String getAttachSourceUrl() {
        return attachSourceUrl;
    }

    public long getGiftTotalExp() {
        return giftTotalExp;
    }

    public Integer getBatterNum() {
        return batterNum;
    }

    public int getBatteryType() {
        return batteryType;
    }

    public List<Long> getBatteryTypeList() {
        return batteryTypeList;
    }

    public Long getCurTime() {
        return curTime;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public String getEffectAudioUrl() {
        return effectAudioUrl;
    }

    public String getEffectPurityUrl() {
        return effectPurityUrl;
    }

    public String getEffectSourceMp4Android() {
        return effectSourceMp4Android;
    }

    public String getEffectSourceMp4IOS() {
        return effectSourceMp4IOS;
    }

    public String getEffectSourceUrl() {
        return effectSourceUrl;
    }

    public int getEffectType() {
        return effectType;
    }

    public Long getEndTime() {
        return endTime;
    }

    public String getFishGiftUrl() {
        return fishGiftUrl;
    }

    public String getFishImage() {
        return fishImage;
    }

    public String getFishPole() {
        return fishPole;
    }

    public long getGiftGlamour() {
        return giftGlamour;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftImage() {
        return giftImage;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftNumber() {
        return giftNumber;
    }

    public long getGiftPrice() {
        return giftPrice;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getIndex() {
        return index;
    }

    public int getLevel() {
        return level;
    }

    public SendGiftResponseBean.LuckyBagResultVoBean getLuckyBagResultVo() {
        return luckyBagResultVo;
    }

    public int getLuckyGift() {
        return luckyGift;
    }

    public SendGiftResponseBean.LuckyWinInfoBean getLuckyWinInfo() {
        return luckyWinInfo;
    }

    public int getNobilityId() {
        return nobilityId;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public Boolean getPKProp() {
        return isPKProp;
    }

    public String getPassVerify() {
        return passVerify;
    }

    public String getPkValue() {
        return pkValue;
    }

    public List<Long> getReceivers() {
        return receivers;
    }

    public int getRemain() {
        return remain;
    }

    public List<MyMultiAnchorGiftBean> getSendToUsers() {
        return sendToUsers;
    }

    public String getSenderName() {
        return senderName;
    }

    public long getSn() {
        return sn;
    }

    public Long getStartTime() {
        return startTime;
    }

    public int getSubsidyAmount() {
        return subsidyAmount;
    }

    public String getTargetHeadImg() {
        return targetHeadImg;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getUserId() {
        return userId;
    }

    public int getVersion() {
        return version;
    }

    public boolean isFromDiy() {
        return fromDiy;
    }

    public boolean isFromReceiver() {
        return fromReceiver;
    }

    public boolean isLevelPrivilegeOpen() {
        return levelPrivilegeOpen;
    }

    public boolean isRenew() {
        return isRenew;
    }

    public void setActorId(String actorId) {
        this.actorId = actorId;
    }

    public void setAttachAudioUrl(String attachAudioUrl) {
        this.attachAudioUrl = attachAudioUrl;
    }

    public void setAttachPurityUrl(String attachPurityUrl) {
        this.attachPurityUrl = attachPurityUrl;
    }

    public void setAttachSourceUrl(String attachSourceUrl) {
        this.attachSourceUrl = attachSourceUrl;
    }

    public void setBatterNum(Integer batterNum) {
        this.batterNum = batterNum;
    }

    public void setBatteryType(int batteryType) {
        this.batteryType = batteryType;
    }

    public void setBatteryTypeList(List<Long> batteryTypeList) {
        this.batteryTypeList = batteryTypeList;
    }

    public void setCurTime(Long curTime) {
        this.curTime = curTime;
    }

    public void setDiscountPrice(int discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setEffectAudioUrl(String effectAudioUrl) {
        this.effectAudioUrl = effectAudioUrl;
    }

    public void setEffectPurityUrl(String effectPurityUrl) {
        this.effectPurityUrl = effectPurityUrl;
    }

    public void setEffectSourceMp4Android(String effectSourceMp4Android) {
        this.effectSourceMp4Android = effectSourceMp4Android;
    }

    public void setEffectSourceMp4IOS(String effectSourceMp4IOS) {
        this.effectSourceMp4IOS = effectSourceMp4IOS;
    }

    public void setEffectSourceUrl(String effectSourceUrl) {
        this.effectSourceUrl = effectSourceUrl;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setFishGiftUrl(String fishGiftUrl) {
        this.fishGiftUrl = fishGiftUrl;
    }

    public void setFishImage(String fishImage) {
        this.fishImage = fishImage;
    }

    public void setFishPole(String fishPole) {
        this.fishPole = fishPole;
    }

    public void setFromDiy(boolean fromDiy) {
        this.fromDiy = fromDiy;
    }

    public void setFromReceiver(boolean fromReceiver) {
        this.fromReceiver = fromReceiver;
    }

    public void setGiftGlamour(long giftGlamour) {
        this.giftGlamour = giftGlamour;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGiftImage(String giftImage) {
        this.giftImage = giftImage;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftNumber(String giftNumber) {
        this.giftNumber = giftNumber;
    }

    public void setGiftPrice(long giftPrice) {
        this.giftPrice = giftPrice;
    }

    public void setGiftTotalExp(long giftTotalExp) {
        this.giftTotalExp = giftTotalExp;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelPrivilegeOpen(boolean levelPrivilegeOpen) {
        this.levelPrivilegeOpen = levelPrivilegeOpen;
    }

    public void setLuckyBagResultVo(SendGiftResponseBean.LuckyBagResultVoBean luckyBagResultVo) {
        this.luckyBagResultVo = luckyBagResultVo;
    }

    public void setLuckyGift(int luckyGift) {
        this.luckyGift = luckyGift;
    }

    public void setLuckyWinInfo(SendGiftResponseBean.LuckyWinInfoBean luckyWinInfo) {
        this.luckyWinInfo = luckyWinInfo;
    }

    public void setNobilityId(int nobilityId) {
        this.nobilityId = nobilityId;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    /**
     * Assigns isPKProp directly; passing null is accepted and puts the field back to null.
     */
    public void setPKProp(Boolean PKProp) {
        isPKProp = PKProp;
    }

    public void setPassVerify(String passVerify) {
        this.passVerify = passVerify;
    }

    public void setPkValue(String pkValue) {
        this.pkValue = pkValue;
    }

    public void setReceivers(List<Long> receivers) {
        this.receivers = receivers;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public void setRenew(boolean renew) {
        isRenew = renew;
    }

    public void setSendToUsers(List<MyMultiAnchorGiftBean> sendToUsers) {
        this.sendToUsers = sendToUsers;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSn(long sn) {
        this.sn = sn;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setSubsidyAmount(int subsidyAmount) {
        this.subsidyAmount = subsidyAmount;
    }

    public void setTargetHeadImg(String targetHeadImg) {
        this.targetHeadImg = targetHeadImg;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Returns a copy via super.clone cast to SendGiftBean. When that ends in Object's clone the
     * copy is shallow: Strings and boxed values cannot change, so sharing them has no effect, but
     * the lists and the luckyWinInfo and luckyBagResultVo objects are the same instances in both
     * copies, so mutating them through one changes the other.
     */
    @Override
    public SendGiftBean clone() throws CloneNotSupportedException {
        return (SendGiftBean)super.clone();
    }
}
