package com.yz.live.basicres.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PatchMarketBean implements Parcelable {
    public String giftName;
    public String imageUrl;
    public int requiredNum;
    public int giftSendCount;
    public boolean selected;

    public String getGiftName() {
        return giftName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getRequiredNum() {
        return requiredNum;
    }

    public void setGiftSendCount(int giftSendCount) {
        this.giftSendCount = giftSendCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public PatchMarketBean() {
    }

    public PatchMarketBean(Parcel in) {
        this.giftName = in.readString();
        this.imageUrl = in.readString();
        this.requiredNum = in.readInt();
        this.giftSendCount = in.readInt();
        this.selected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.giftName);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.requiredNum);
        dest.writeInt(this.giftSendCount);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    public static final Creator<PatchMarketBean> CREATOR = new Creator<PatchMarketBean>() {
        @Override
        public PatchMarketBean createFromParcel(Parcel source) {
            return new PatchMarketBean(source);
        }

        @Override
        public PatchMarketBean[] newArray(int size) {
            return new PatchMarketBean[size];
        }
    };
}
