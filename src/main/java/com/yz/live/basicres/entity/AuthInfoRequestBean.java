package com.yz.live.basicres.entity;

public class AuthInfoRequestBean {
    public long userId;

    public AuthInfoRequestBean(long userId) {
        this.userId = userId;
    }
}
