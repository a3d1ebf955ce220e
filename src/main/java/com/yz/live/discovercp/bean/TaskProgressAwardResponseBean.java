/*
 * Response for claiming a progress award: the award's name, type code, count and image URL.
 */
package com.yz.live.discovercp.bean;

import com.yz.live.basicres.net.BaseResponse;

/**
 * receiveProgressAward2 delivers this bean to onReceiveProgressAwardSuccess, together with the
 * award type it requested.
 */
public class TaskProgressAwardResponseBean extends BaseResponse.ErrorResponse {

    public String awardName;
    /**
     * Filled from the response, and separate from the award type the request was made with.
     */
    public int awardType;
    public int awardNum;
    public String imageUrl;

    public String getAwardName() {
        return awardName;
    }

    public int getAwardNum() {
        return awardNum;
    }

    public int getAwardType() {
        return awardType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public void setAwardNum(int awardNum) {
        this.awardNum = awardNum;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
