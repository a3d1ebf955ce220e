/*
 * Holds an actor id, a user id, an int type and an os string. The class declares a single
 * constructor, which takes the first three values and sets os to the literal "android". That value
 * stays in place until setOs replaces it.
 */
package com.yz.live.basicres.entity;

public class VideoInvitePointReq {
    public long actorId;
    public long userId;
    public String os;
    public int type;

    public VideoInvitePointReq(long actorId, long userId, int type) {
        this.actorId = actorId;
        this.userId = userId;
        this.os = "android";
        this.type = type;
    }

    public long getActorId() {
        return actorId;
    }

    public String getOs() {
        return os;
    }

    public int getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }

    public void setActorId(long actorId) {
        this.actorId = actorId;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
