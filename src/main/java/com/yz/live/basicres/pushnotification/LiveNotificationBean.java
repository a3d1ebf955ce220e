/*
 * Data holder for a live-room push notification, with the same six String fields as the
 * private-message bean plus a notification id and an emoticon string taken from the content. It is
 * marked @Keep against code shrinking and implements Serializable, so an instance can pass through
 * Java serialization with every field, each a String or an int.
 */
package com.yz.live.basicres.pushnotification;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 直播通知bean
 *
 */
@Keep
public class LiveNotificationBean implements Serializable{
    /** 房间Id */
    public String roomId;
    /** 用户头像 */
    public String headerImageOriginal;
    /** 昵称 */
    public String nickname;
    /** 推送内容 */
    public String content;
    /** 大图 图片URL */
    public String bigImageOriginal;
    /** 用户头像挂件、如头像框链接 */
    public String headPendantUrl;

    /** notification id */
    public int notifyId;
    /** 内容中的表情 */
    public String expString;

    /**
     * Like every accessor here, this only reads or writes the public field of the same name.
     */
    public String getExpString() {
        return expString;
    }

    public void setExpString(String expString) {
        this.expString = expString;
    }

    /**
     * notifyId is a primitive int, so it reads 0 until set, while the String fields start as null.
     */
    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public String getBigImageOriginal() {
        return bigImageOriginal;
    }

    public void setBigImageOriginal(String bigImageOriginal) {
        this.bigImageOriginal = bigImageOriginal;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getHeaderImageOriginal() {
        return headerImageOriginal;
    }

    public void setHeaderImageOriginal(String headerImageOriginal) {
        this.headerImageOriginal = headerImageOriginal;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHeadPendantUrl() {
        return headPendantUrl;
    }

    public void setHeadPendantUrl(String headPendantUrl) {
        this.headPendantUrl = headPendantUrl;
    }
}
