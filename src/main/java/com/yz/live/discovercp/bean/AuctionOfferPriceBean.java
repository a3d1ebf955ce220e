/*
 * Holds one bid as the bidder's header image, nickname and user id plus the price and auction id;
 * the constructor sets all five fields and no setters exist, though the public fields can still be
 * assigned directly.
 */
package com.yz.live.discovercp.bean;

public class AuctionOfferPriceBean {

    public String headerImageOriginal;
    public String nickName;
    public long userId;
    public long price;
    public long auctionId;

    public AuctionOfferPriceBean(String headerImageOriginal, String nickName, long userId, long price, long auctionId) {
        this.headerImageOriginal = headerImageOriginal;
        this.nickName = nickName;
        this.userId = userId;
        this.price = price;
        this.auctionId = auctionId;
    }

    public long getAuctionId() {
        return auctionId;
    }

    public String getHeaderImageOriginal() {
        return headerImageOriginal;
    }

    public String getNickName() {
        return nickName;
    }

    public long getPrice() {
        return price;
    }

    public long getUserId() {
        return userId;
    }
}
