/*
 * Wraps one auction event as a type code plus a delay or bid payload, filled from the JSON keys
 * "delay" and "auction".
 */
package com.yz.live.discovercp.bean;

import com.google.gson.annotations.SerializedName;

public class AuctionActionBean {

    public static final int IM_AUCTION_MSG = 1;//竞拍
    public static final int IM_DELAY_MSG = 2;//延时退出倒计时显示
    @SerializedName("delay")
    public AuctionDelayBean delayBean;
    @SerializedName("auction")
    public AuctionOfferPriceBean offerPriceBean;
    /**
     * Expected to hold IM_AUCTION_MSG or IM_DELAY_MSG; only the constructor sets it, since no
     * setter exists.
     */
    public int type;//1 竞拍消息

    public AuctionActionBean(int type) {
        this.type = type;
    }

    public AuctionDelayBean getDelayBean() {
        return delayBean;
    }

    public void setDelayBean(AuctionDelayBean delayBean) {
        this.delayBean = delayBean;
    }

    public AuctionOfferPriceBean getOfferPriceBean() {
        return offerPriceBean;
    }

    public void setOfferPriceBean(AuctionOfferPriceBean offerPriceBean) {
        this.offerPriceBean = offerPriceBean;
    }

    public int getType() {
        return type;
    }
}
