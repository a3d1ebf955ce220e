/*
 * Holds one user's call settings and role, alongside the fields inherited from
 * BaseResponse.ErrorResponse, and decides from the role whether pairing is allowed. Apart from
 * canPair(), every method reads or writes one field.
 */
package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

public class UserCallInfoBean extends BaseResponse.ErrorResponse {

    public long userId;
    public int userRole;
    public String gender;
    public boolean open;
    public boolean anchor;
    public boolean infoStatus;
    public boolean voiceCallStatus;
    /**
     * price and freeTime are ints with no unit fixed here, and nothing links them to open or
     * voiceCallStatus.
     */
    public int price;
    public int freeTime;

    /**
     * Returns false only for userRole 18 or 19. Every other value gives true, including 0 when the
     * role was never set. For example, userRole 18 gives false and userRole 17 gives true.
     */
    public boolean canPair(){
        return userRole != 18 && userRole != 19;
    }

    public int getFreeTime() {
        return freeTime;
    }

    public String getGender() {
        return gender;
    }

    public int getPrice() {
        return price;
    }

    public long getUserId() {
        return userId;
    }

    public int getUserRole() {
        return userRole;
    }

    public boolean isAnchor() {
        return anchor;
    }

    public boolean isInfoStatus() {
        return infoStatus;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isVoiceCallStatus() {
        return voiceCallStatus;
    }

    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
    }

    public void setFreeTime(int freeTime) {
        this.freeTime = freeTime;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setInfoStatus(boolean infoStatus) {
        this.infoStatus = infoStatus;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public void setVoiceCallStatus(boolean voiceCallStatus) {
        this.voiceCallStatus = voiceCallStatus;
    }
}
