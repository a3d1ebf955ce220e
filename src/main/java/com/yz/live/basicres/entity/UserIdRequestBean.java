package com.yz.live.basicres.entity;

public class UserIdRequestBean {
    public long userId;

    public UserIdRequestBean(long userId) {
        this.userId = userId;
    }
}
