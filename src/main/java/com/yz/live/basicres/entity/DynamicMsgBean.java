/*
 * Holds one dynamic-post message: its long id, content text, two title lines and a long timestamp,
 * plus the poster's nickname, avatar image and user id. Each value is a public field with a plain
 * getter and setter, and there is no other logic.
 */
package com.yz.live.basicres.entity;

public class DynamicMsgBean {

    public String content;
    public long dynamicId;
    public String headerImageOriginal;
    public String nickName;
    public long timestamp;
    public String title;
    public String title2;
    /**
     * Unlike the primitive id and timestamp, userId is a boxed Long. It can be null, so getUserId
     * may return null, and unboxing that into a long throws NullPointerException.
     */
    public Long userId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(long dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getHeaderImageOriginal() {
        return headerImageOriginal;
    }

    public void setHeaderImageOriginal(String headerImageOriginal) {
        this.headerImageOriginal = headerImageOriginal;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
