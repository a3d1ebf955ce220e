/*
 * Holds one item with an avatar, a message and a level privilege flag, plus three long timestamps
 * that callers read and write through plain getters and setters.
 */
package com.yz.live.discovercp.bean;

public class OneByOneScrollBean {
    public String avatar;
    public String msg;
    public boolean levelPrivilege;
    /**
     * Zero until a caller sets it, since nothing in this class assigns it.
     */
    public long startScrollTime;
    public long pauseTime;
    public long addTime;

    /**
     * Stamps addTime with System.currentTimeMillis at creation; startScrollTime and pauseTime stay
     * 0 until set.
     */
    public OneByOneScrollBean(String avatar, boolean levelPrivilege, String msg) {
        this.avatar = avatar;
        this.msg = msg;
        this.levelPrivilege = levelPrivilege;
        this.addTime = System.currentTimeMillis();
    }

    public long getAddTime() {
        return addTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMsg() {
        return msg;
    }

    public long getPauseTime() {
        return pauseTime;
    }

    public long getStartScrollTime() {
        return startScrollTime;
    }

    public boolean isLevelPrivilege() {
        return levelPrivilege;
    }

    /**
     * Overwrites the creation stamp taken in the constructor.
     */
    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setLevelPrivilege(boolean levelPrivilege) {
        this.levelPrivilege = levelPrivilege;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPauseTime(long pauseTime) {
        this.pauseTime = pauseTime;
    }

    public void setStartScrollTime(long startScrollTime) {
        this.startScrollTime = startScrollTime;
    }
}
