/*
 * One piece of post text that is either an @-mentioned user or a topic. type tells which. It is
 * used in requests and in parsed dynamics, and it is Parcelable so it can travel inside
 * DynamicBean.
 */
package com.yz.live.trendscp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @desc 话题/艾特-->发/收
 */
public class TextComponent implements Parcelable {

    public static final int TYPE_USER = 0;

    public static final int TYPE_TOPIC = 1;

    /**
     * Kept as a String here, while DynamicBean and the request beans use long user ids.
     */
    public String userId;
    public String text;


    /**
     * 0:艾特用户类型,1:话题类型
     */
    public int type = TYPE_USER;

    public TextComponent() {
    }

    /**
     * Leaves type at TYPE_USER. A topic needs a following setType(TYPE_TOPIC).
     */
    public TextComponent(String userId, String text) {
        this.userId = userId;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setType(int type) {
        this.type = type;
    }

/*****************************实现Parcelable***************************************/
    public static final Creator<TextComponent> CREATOR = new Creator<TextComponent>() {
        @Override
        public TextComponent createFromParcel(Parcel source) {
            return new TextComponent(source);
        }

        @Override
        public TextComponent[] newArray(int size) {
            return new TextComponent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as userId, text, type, in the same order the Parcel constructor reads them back.
        dest.writeString(userId);
        dest.writeString(text);
        dest.writeInt(type);
    }

    /**
     * Restores type from the parcel, overriding the TYPE_USER default.
     */
    public TextComponent(Parcel in) {
        this.userId = in.readString();
        this.text = in.readString();
        this.type = in.readInt();
    }
/*****************************实现Parcelable***************************************/
}
