/*
 * Holds one guard-task award (amount, name and image) as a response type extending
 * BaseResponse.ErrorResponse, with accessors that only read or write the public fields.
 */
package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

public class GuardTaskAwardBean extends BaseResponse.ErrorResponse {

    /**
     * The amount is a String rather than a number, so arithmetic on it needs parsing, which throws
     * NumberFormatException on non-numeric text.
     */
    public String awardNum;
    public String awardName;
    public String awardImage;

    public String getAwardNum() {
        return awardNum;
    }

    public void setAwardNum(String awardNum) {
        this.awardNum = awardNum;
    }

    public String getAwardName() {
        return awardName;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public String getAwardImage() {
        return awardImage;
    }

    public void setAwardImage(String awardImage) {
        this.awardImage = awardImage;
    }
}
