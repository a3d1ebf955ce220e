package com.yz.live.basicres.entity;

public class SendFeedbackRequestBean {
    public String userId;
    public String images;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
