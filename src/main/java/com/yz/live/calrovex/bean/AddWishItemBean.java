package com.yz.live.calrovex.bean;

public class AddWishItemBean {
    public int giftId;
    public int num;

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
