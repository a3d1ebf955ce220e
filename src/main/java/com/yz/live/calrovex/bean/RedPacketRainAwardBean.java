package com.yz.live.calrovex.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RedPacketRainAwardBean implements Parcelable {
    public String url;
    public String redWarNames;
    public String title;

    public RedPacketRainAwardBean() {
    }

    protected RedPacketRainAwardBean(Parcel in) {
        url = in.readString();
        redWarNames = in.readString();
        title = in.readString();
    }

    public static final Creator<RedPacketRainAwardBean> CREATOR = new Creator<RedPacketRainAwardBean>() {
        @Override
        public RedPacketRainAwardBean createFromParcel(Parcel in) {
            return new RedPacketRainAwardBean(in);
        }

        @Override
        public RedPacketRainAwardBean[] newArray(int size) {
            return new RedPacketRainAwardBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(redWarNames);
        dest.writeString(title);
    }

    public String getUrl() {
        return url;
    }

    public String getRedWarNames() {
        return redWarNames;
    }
}
