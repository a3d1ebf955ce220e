/*
 * Data holder for a notification that opens a link: a jump URL and a picture URL, as public fields
 * with plain getters and setters.
 */
package com.yz.live.basicres.pushnotification;

/**
 * 跳转链接通知bean
 *
 */
public class UrlNotificationBean {
    public String jumpUrl;

    public String pictureUrl;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
