/*
 * Mutable per-user record in which each field is public and also has a plain getter and setter
 * that read or write it directly, plus a toString that lists most fields. uid starts at -1, so a
 * record whose id was never set can be told apart from a real id. Every other field starts at the
 * Java default: null, 0 or false.
 */
package com.yz.live.calrovex.audio.evbero;

import androidx.annotation.Keep;

/**
 * Keep tells code shrinking tools to leave this class and its members in place and unrenamed.
 */
@Keep
public class EvbeRoUserInfo {

    /**
     * 用户id
     */
    public long uid = -1;
    /**
     * 用户名
     */
    public String name;
    /**
     * 头像
     */
    public String imageUrl;
    public long value;
    /**
     * 是否开启视频
     */
    public boolean eanbleVideo;
    /**
     * 是否关注
     */
    public boolean attention;
    /**
     * 是否禁言
     */
    public boolean mute;
    public boolean bigMute;
    public int index;
    public String getImageUrl() {
        return imageUrl;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public long getUid() {
        return uid;
    }

    public long getValue() {
        return value;
    }

    public boolean isAttention() {
        return attention;
    }

    public boolean isBigMute() {
        return bigMute;
    }

    public boolean isEanbleVideo() {
        return eanbleVideo;
    }

    public boolean isMute() {
        return mute;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public void setBigMute(boolean bigMute) {
        this.bigMute = bigMute;
    }

    public void setEanbleVideo(boolean eanbleVideo) {
        this.eanbleVideo = eanbleVideo;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setValue(long value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // bigMute is the one field left out of this text, so two records that differ only in
        // bigMute print the same.
        return "EvbeRoUserInfo{" +
                "uid=" + uid +
                ", name='" + name + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", value=" + value +
                ", eanbleVideo=" + eanbleVideo +
                ", attention=" + attention +
                ", mute=" + mute +
                ", index=" + index +
                '}';
    }
}
