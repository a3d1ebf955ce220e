package com.yz.live.basicres.entity;

/**
 * One anchor of a multi-anchor room picked as a gift receiver, with the seat index it sits at.
 */
public class MyMultiAnchorGiftBean {
    public long userId;
    public String userName;
    public int index;

    public MyMultiAnchorGiftBean(long userId, String userName, int index) {
        this.userId = userId;
        this.userName = userName;
        this.index = index;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getIndex() {
        return index;
    }
}
