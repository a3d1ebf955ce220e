/*
 * Record for one danmaku message (sender avatar, nickname, rank, level, text, flags and rich
 * segments) that DanMuHelper reads to build a display model; as a Parcelable it can also travel in
 * a Parcel. Fields are public and are also reached through getters and setters. The Parcel
 * constructor must read fields in exactly the order that writeToParcel writes them.
 */
package com.yz.live.calrovex.utils.danmu;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * @desc 弹幕
 */
public class DanmakuEntity implements Parcelable {
    /**
     * DanMuHelper gives TYPE_NORMAL the full layout and handles every other value, TYPE_SPECIAL
     * included, with the simpler one.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SPECIAL = 1;
    @Retention(RetentionPolicy.SOURCE)
    public @interface DanmakuType {
    }

    public String avatarUrl;
    public String nickname;
    public String subtitle;
    /**
     * DanMuHelper's styling tiers break at 19, 50, 90 and 150.
     */
    public int rank;
    public int count;
    public int type;
    public String text;
    /**
     * Level 0 picks a separate nickname colour; level 4 or above adds the gold stroke and, for
     * non-mystery senders, the golden background.
     */
    public int level;
    public boolean highlight;
    /**
     * DanMuHelper copies this only for highlighted messages and acts on a tap only when it is
     * positive.
     */
    public long jumpId;
    public boolean badge;
    /**
     * When set, DanMuHelper shows the mystery name and image and drops the level icon.
     */
    public boolean mystery;
    public ArrayList<RichMessage> richMessages;
    public String userId;

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    public long getJumpId() {
        return jumpId;
    }

    public void setBadge(boolean badge) {
        this.badge = badge;
    }

    public String getNickname() {
        return nickname;
    }

    public int getLevel() {
        return level;
    }

    public ArrayList<RichMessage> getRichMessages() {
        return richMessages;
    }

    public int getCount() {
        return count;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isHighlight() {
        return highlight;
    }

    public boolean isMystery() {
        return mystery;
    }

    public boolean hasBadge() {
        return badge;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatarUrl);
        dest.writeString(this.nickname);
        dest.writeString(this.subtitle);
        dest.writeInt(this.rank);
        dest.writeInt(this.count);
        dest.writeInt(this.type);
        dest.writeString(this.text);
        dest.writeTypedList(richMessages);
        dest.writeInt(this.level);
        dest.writeByte(this.highlight ? (byte) 1 : (byte) 0);
        dest.writeLong(this.jumpId);
        dest.writeByte(this.badge ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mystery ? (byte) 1 : (byte) 0);
        dest.writeString(this.userId);
    }

    public DanmakuEntity() {
    }

    public DanmakuEntity(Parcel in) {
        this.avatarUrl = in.readString();
        this.nickname = in.readString();
        this.subtitle = in.readString();
        this.rank = in.readInt();
        this.count = in.readInt();
        this.type = in.readInt();
        this.text = in.readString();
        // createTypedArrayList returns null when writeTypedList was given null, so a null
        // richMessages round-trips as null.
        this.richMessages = in.createTypedArrayList(RichMessage.CREATOR);
        this.level = in.readInt();
        // Each boolean travels as one byte, and any non-zero byte reads back as true.
        this.highlight = in.readByte() != 0;
        this.jumpId = in.readLong();
        this.badge = in.readByte() != 0;
        this.mystery = in.readByte() != 0;
        this.userId = in.readString();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setJumpId(long jumpId) {
        this.jumpId = jumpId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getRank() {
        return rank;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setMystery(boolean mystery) {
        this.mystery = mystery;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRichMessages(ArrayList<RichMessage> richMessages) {
        this.richMessages = richMessages;
    }

    public static final Parcelable.Creator<DanmakuEntity> CREATOR = new Parcelable.Creator<DanmakuEntity>() {
        @Override
        public DanmakuEntity createFromParcel(Parcel source) {
            return new DanmakuEntity(source);
        }

        @Override
        public DanmakuEntity[] newArray(int size) {
            return new DanmakuEntity[size];
        }
    };
}
