package com.yz.live.calrovex.utils.danmu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One styled piece of a barrage's text: the words and the colour they are shown in.
 */
public class RichMessage implements Parcelable {

    public String text;
    public String color;

    public RichMessage() {
    }

    protected RichMessage(Parcel in) {
        text = in.readString();
        color = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(color);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RichMessage> CREATOR = new Creator<RichMessage>() {
        @Override
        public RichMessage createFromParcel(Parcel source) {
            return new RichMessage(source);
        }

        @Override
        public RichMessage[] newArray(int size) {
            return new RichMessage[size];
        }
    };
}
