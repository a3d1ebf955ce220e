/*
 * Holds the configuration response: room and domain strings, feature switches, timing values and
 * first-charge and gift-package countdown minutes. It extends the shared error response type and
 * adds only public fields with plain getters and setters. Most switches are Strings, so callers
 * compare text values, while VOICE_ANSWERED_SWITCH is an int.
 */
package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

public class ConfigureResponseBean extends BaseResponse.ErrorResponse{

    /**
     * These upper-case field names are used as they stand, and their accessors repeat the
     * upper-case form, as in getALLROOM.
     */
    public String ALLROOM;
    public String INNERROOM;
    public String yequDomain;
    public int VOICE_ANSWERED_SWITCH;
    /**
     * Starts at 1 rather than the int default of 0, so an instance whose value is never set
     * reports 1.
     */
    public int systemDelayTime = 1;
    /**
     * Also starts at 1 instead of 0 for the same reason.
     */
    public int messageScrollRate = 1;
    public String isUploadBuy;
    public String youthMode;
    public String wishPoolSwitch;
    public String coreIndex;
    public String bindMobile;
    /**
     * Both countdowns start at 0, the same as an unset int.
     */
    public int firstChargeAlterCountdown = 0;//倒计时从多少分钟开始（首充），单位：分钟
    public int firstPackageAlterCountdown = 0;//倒计时从多少分钟开始（送礼包），单位：分钟
    public String videoInvitation;//视频节目邀请开关，open.打开视频邀请功能;close.关闭视频邀请功能

    public int getFirstChargeAlterCountdown() {
        return firstChargeAlterCountdown;
    }

    public void setFirstChargeAlterCountdown(int firstChargeAlterCountdown) {
        this.firstChargeAlterCountdown = firstChargeAlterCountdown;
    }

    public int getFirstPackageAlterCountdown() {
        return firstPackageAlterCountdown;
    }

    public void setFirstPackageAlterCountdown(int firstPackageAlterCountdown) {
        this.firstPackageAlterCountdown = firstPackageAlterCountdown;
    }

    public String getBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }

    public String getCoreIndex() {
        return coreIndex;
    }

    public void setCoreIndex(String coreIndex) {
        this.coreIndex = coreIndex;
    }

    public String getWishPoolSwitch() {
        return wishPoolSwitch;
    }

    public void setWishPoolSwitch(String wishPoolSwitch) {
        this.wishPoolSwitch = wishPoolSwitch;
    }

    public String getYouthMode() {
        return youthMode;
    }

    public void setYouthMode(String youthMode) {
        this.youthMode = youthMode;
    }

    public String getIsUploadBuy() {
        return isUploadBuy;
    }

    public void setIsUploadBuy(String isUploadBuy) {
        this.isUploadBuy = isUploadBuy;
    }

    public String getVideoInvitation() {
        return videoInvitation;
    }

    public void setVideoInvitation(String videoInvitation) {
        this.videoInvitation = videoInvitation;
    }

    public int getSystemDelayTime() {
        return systemDelayTime;
    }

    public void setSystemDelayTime(int systemDelayTime) {
        this.systemDelayTime = systemDelayTime;
    }

    public int getMessageScrollRate() {
        return messageScrollRate;
    }

    public void setMessageScrollRate(int messageScrollRate) {
        this.messageScrollRate = messageScrollRate;
    }

    public String getALLROOM() {
        return ALLROOM;
    }

    public void setALLROOM(String ALLROOM) {
        this.ALLROOM = ALLROOM;
    }

    public String getINNERROOM() {
        return INNERROOM;
    }

    public void setINNERROOM(String INNERROOM) {
        this.INNERROOM = INNERROOM;
    }

    public String getYequDomain() {
        return yequDomain;
    }

    public void setYequDomain(String yequDomain) {
        this.yequDomain = yequDomain;
    }

    public int getVOICE_ANSWERED_SWITCH() {
        return VOICE_ANSWERED_SWITCH;
    }

    /**
     * The parameter is camel-case while the field is upper-case, so the assignment needs no this
     * qualifier.
     */
    public void setVOICE_ANSWERED_SWITCH(int voiceAnsweredSwitch) {
        VOICE_ANSWERED_SWITCH = voiceAnsweredSwitch;
    }
}
