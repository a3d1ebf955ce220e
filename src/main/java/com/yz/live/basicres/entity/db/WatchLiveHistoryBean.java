package com.yz.live.basicres.entity.db;

/**
 * A live room the user watched, stored per user and room (greenDAO entity). living is filled in from the search reply and not stored.
 */
public class WatchLiveHistoryBean {
    public Long id;
    public long userId;
    public String roomId;
    public String nickname;
    public String avatar;
    public String cover;
    public long millis;
    public int actorGrade;
    public boolean living;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setMillis(long millis) {
        this.millis = millis;
    }

    public void setActorGrade(int actorGrade) {
        this.actorGrade = actorGrade;
    }

    public boolean isLiving() {
        return living;
    }

    public void setLiving(boolean living) {
        this.living = living;
    }
}
