/*
 * Carries one payment channel's image, name and pay type string. It extends
 * BaseResponse.ErrorResponse, so it can be read straight from a response.
 */
package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

/**
 *@desc 支付渠道
 */

public class PayChannelBean extends  BaseResponse.ErrorResponse{

    public String channelImage;
    public String channelName;
    public String payType;

    public String getChannelImage() {
        return channelImage;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getPayType() {
        return payType;
    }

    public void setChannelImage(String channelImage) {
        this.channelImage = channelImage;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
