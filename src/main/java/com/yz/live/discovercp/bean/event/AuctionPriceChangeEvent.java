/*
 * Event carrying an auction id and its new price as a long, set in the constructor; the fields are
 * public and have no setters.
 */
package com.yz.live.discovercp.bean.event;

public class AuctionPriceChangeEvent {
    public int auctionId;
    public long price;

    public AuctionPriceChangeEvent(int auctionId, long price) {
        this.auctionId = auctionId;
        this.price = price;
    }

    public int getAuctionId() {
        return auctionId;
    }

    public long getPrice() {
        return price;
    }
}
