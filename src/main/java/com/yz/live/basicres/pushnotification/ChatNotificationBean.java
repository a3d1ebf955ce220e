/*
 * Data holder for a private-message push notification: a room id, avatar image, nickname, text,
 * large image URL and avatar pendant URL, each a public String with a plain getter and setter.
 * @Keep stops code shrinking from removing or renaming the class and its members.
 */
package com.yz.live.basicres.pushnotification;

import androidx.annotation.Keep;

/**
 * 私信消息bean
 *
 */
@Keep
public class ChatNotificationBean {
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

    /**
     * Accessors neither check nor convert values, and the fields are public too, so a null or
     * empty value set either way comes back unchanged.
     */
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
