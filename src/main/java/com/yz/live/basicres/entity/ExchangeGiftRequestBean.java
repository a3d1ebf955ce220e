package com.yz.live.basicres.entity;

public class ExchangeGiftRequestBean {
    public String userId;
    public String type;
    public String platform;
    public String giftId;

    public ExchangeGiftRequestBean(String userId, String type, String platform, String giftId) {
        this.userId = userId;
        this.type = type;
        this.platform = platform;
        this.giftId = giftId;
    }
}
