package com.yz.live.basicres.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class NobleOpenRewardApiBean implements Parcelable {
    public String awardImage;
    public String awardName;
    public String remark;

    public String getAwardImage() {
        return awardImage;
    }

    public String getAwardName() {
        return awardName;
    }

    public String getRemark() {
        return remark;
    }

    public NobleOpenRewardApiBean() {
    }

    public NobleOpenRewardApiBean(Parcel in) {
        this.awardImage = in.readString();
        this.awardName = in.readString();
        this.remark = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.awardImage);
        dest.writeString(this.awardName);
        dest.writeString(this.remark);
    }

    public static final Creator<NobleOpenRewardApiBean> CREATOR = new Creator<NobleOpenRewardApiBean>() {
        @Override
        public NobleOpenRewardApiBean createFromParcel(Parcel source) {
            return new NobleOpenRewardApiBean(source);
        }

        @Override
        public NobleOpenRewardApiBean[] newArray(int size) {
            return new NobleOpenRewardApiBean[size];
        }
    };
}
