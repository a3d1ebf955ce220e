package com.yz.live.basicres.entity;

public class FeedBackRequestBean {
    public long userId;

    public FeedBackRequestBean(long userId) {
        this.userId = userId;
    }
}
