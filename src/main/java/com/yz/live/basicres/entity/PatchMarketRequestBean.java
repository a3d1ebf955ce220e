package com.yz.live.basicres.entity;

public class PatchMarketRequestBean {
    public String userId;
    public String type;
    public String platform;

    public PatchMarketRequestBean(String userId, String type, String platform) {
        this.userId = userId;
        this.type = type;
        this.platform = platform;
    }
}
