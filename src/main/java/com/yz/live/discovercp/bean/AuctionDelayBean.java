/*
 * Plain holder for an auction delay event: the auction end time, the current time sent with it,
 * the auction id and a delay count, each with a getter and setter; AuctionActionBean carries it
 * under the "delay" key.
 */
package com.yz.live.discovercp.bean;

public class AuctionDelayBean {

    public long auctionEndTime;//结束时间
    public long auctionId;//竞拍记录
    public long currentTime;//当前时间
    public int delayCount;

    public long getAuctionEndTime() {
        return auctionEndTime;
    }

    public void setAuctionEndTime(long auctionEndTime) {
        this.auctionEndTime = auctionEndTime;
    }

    public long getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(long auctionId) {
        this.auctionId = auctionId;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public int getDelayCount() {
        return delayCount;
    }

    public void setDelayCount(int delayCount) {
        this.delayCount = delayCount;
    }
}
