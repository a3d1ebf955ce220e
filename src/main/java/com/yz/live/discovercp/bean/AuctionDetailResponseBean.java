/*
 * Describes one auction item as returned by fetchAuctionDetail: its timing, prices, status,
 * account figures, media links and the user on the last bid record. Fields are public and mirror
 * JSON keys, with getters and setters around them. Only getCurrentTime adds logic, and
 * auctionStatus is read against the four status constants declared here.
 */
package com.yz.live.discovercp.bean;

import com.google.gson.annotations.SerializedName;
import com.yz.live.basicres.net.BaseResponse;

/**
 * Inherits the fields of BaseResponse.ErrorResponse on top of those declared here, and is the data
 * type inside the BaseResponse that fetchAuctionDetail emits.
 */
public class AuctionDetailResponseBean extends BaseResponse.ErrorResponse {

    /**
     * Codes compared with auctionStatus; a status value outside 0 to 3 matches none of them.
     */
    public static final int AUCTION_NOT_STARTED = 0;//竞拍未开始
    public static final int AUCTION_IN_PROGRESS = 1;//竞拍中
    public static final int AUCTION_HAS_DEAL = 2;//已成交
    public static final int AUCTION_NO_ONE = 3;//流拍 无人出价
    /**
     * Times are stored as sent with no conversion; getCurrentTime's fallback is in milliseconds,
     * so comparing these with it assumes they are milliseconds too.
     */
    public long auctionCutOffTime;
    public long auctionStartTime;
    public long startPrice;// 起拍价
    public long minBidPrice;//参拍最低价
    public long dealPrice;//成交价格
    public long currentPrice;//当前最高价格
    /**
     * Read through getCurrentTime rather than directly, because a value of 0 here is replaced
     * there by the device clock.
     */
    public long currentTime;
    public long freezingAmount;//冻结金额
    public long delayPeriod;//延时倒计时
    public int delayTimes ;//可延时次数
    public int auctionBidTimes ;//累计竞拍成功次数
    public long balance; //账户余额

    public String productName;
    public String imRoomId;//im房间id
    public String productDetailImage;//商品详情图
    public String productIconUrl;//拍卖品图标iconUrl
    public String description;//商品描述信息
    public String effectUrl;
    public String effectIosMp4;
    public String effectAndroidMp4;

    /**
     * Stays 0 when the key is absent, which equals AUCTION_NOT_STARTED, so a missing status cannot
     * be told apart from an auction that has not begun.
     */
    public int auctionStatus;//0 未开始 1 进行中 2 已拍中 3 流拍 无人出价

    public int productId;//商品信息id
    public int productCategory;


    /**
     * Filled from the JSON key "record"; it is null when the response carries no record, so
     * callers of getRecordBean must check for null.
     */
    @SerializedName("record")
    public RecordBean recordBean;//最后的竞拍记录

    public int getAuctionBidTimes() {
        return auctionBidTimes;
    }

    public void setAuctionBidTimes(int auctionBidTimes) {
        this.auctionBidTimes = auctionBidTimes;
    }

    public long getAuctionCutOffTime() {
        return auctionCutOffTime;
    }

    public void setAuctionCutOffTime(long auctionCutOffTime) {
        this.auctionCutOffTime = auctionCutOffTime;
    }

    public long getAuctionStartTime() {
        return auctionStartTime;
    }

    public void setAuctionStartTime(long auctionStartTime) {
        this.auctionStartTime = auctionStartTime;
    }

    public int getAuctionStatus() {
        return auctionStatus;
    }

    public void setAuctionStatus(int auctionStatus) {
        this.auctionStatus = auctionStatus;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public long getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(long currentPrice) {
        this.currentPrice = currentPrice;
    }

    /**
     * Falls back to System.currentTimeMillis() when the field is 0, which is also its value when
     * the key is missing; e.g. currentTime 0 returns the device clock, while 5000 returns 5000
     * unchanged. A server time of exactly 0 is thus treated the same as an absent one.
     */
    public long getCurrentTime() {
        return currentTime==0?System.currentTimeMillis():currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public long getDealPrice() {
        return dealPrice;
    }

    public void setDealPrice(long dealPrice) {
        this.dealPrice = dealPrice;
    }

    public long getDelayPeriod() {
        return delayPeriod;
    }

    public void setDelayPeriod(long delayPeriod) {
        this.delayPeriod = delayPeriod;
    }

    public int getDelayTimes() {
        return delayTimes;
    }

    public void setDelayTimes(int delayTimes) {
        this.delayTimes = delayTimes;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEffectAndroidMp4() {
        return effectAndroidMp4;
    }

    public void setEffectAndroidMp4(String effectAndroidMp4) {
        this.effectAndroidMp4 = effectAndroidMp4;
    }

    public String getEffectIosMp4() {
        return effectIosMp4;
    }

    public void setEffectIosMp4(String effectIosMp4) {
        this.effectIosMp4 = effectIosMp4;
    }

    public String getEffectUrl() {
        return effectUrl;
    }

    public void setEffectUrl(String effectUrl) {
        this.effectUrl = effectUrl;
    }

    public long getFreezingAmount() {
        return freezingAmount;
    }

    public void setFreezingAmount(long freezingAmount) {
        this.freezingAmount = freezingAmount;
    }

    public String getImRoomId() {
        return imRoomId;
    }

    public void setImRoomId(String imRoomId) {
        this.imRoomId = imRoomId;
    }

    public long getMinBidPrice() {
        return minBidPrice;
    }

    public void setMinBidPrice(long minBidPrice) {
        this.minBidPrice = minBidPrice;
    }

    public int getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(int productCategory) {
        this.productCategory = productCategory;
    }

    public String getProductDetailImage() {
        return productDetailImage;
    }

    public void setProductDetailImage(String productDetailImage) {
        this.productDetailImage = productDetailImage;
    }

    public String getProductIconUrl() {
        return productIconUrl;
    }

    public void setProductIconUrl(String productIconUrl) {
        this.productIconUrl = productIconUrl;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public RecordBean getRecordBean() {
        return recordBean;
    }

    public void setRecordBean(RecordBean recordBean) {
        this.recordBean = recordBean;
    }

    public long getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(long startPrice) {
        this.startPrice = startPrice;
    }

    /**
     * Holds only who is on the record: user id, nickname and header image; price values such as
     * currentPrice and dealPrice live on the outer bean.
     */
    public static class RecordBean {
        public long userId;
        public String nickName;
        public String headerImageOriginal;

        public String getHeaderImageOriginal() {
            return headerImageOriginal;
        }

        public void setHeaderImageOriginal(String headerImageOriginal) {
            this.headerImageOriginal = headerImageOriginal;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }

}
