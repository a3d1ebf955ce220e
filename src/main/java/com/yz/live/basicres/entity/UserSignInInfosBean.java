package com.yz.live.basicres.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class UserSignInInfosBean implements Parcelable {
    public int signInDays;
    public int curDay;
    public int awardStatus;
    public List<SignInAwardListBean> signInAwardList;

    public int getSignInDays() {
        return signInDays;
    }

    public int getCurDay() {
        return curDay;
    }

    public int getAwardStatus() {
        return awardStatus;
    }

    public List<SignInAwardListBean> getSignInAwardList() {
        return signInAwardList;
    }

    public UserSignInInfosBean() {
    }

    public UserSignInInfosBean(Parcel in) {
        this.signInDays = in.readInt();
        this.curDay = in.readInt();
        this.awardStatus = in.readInt();
        this.signInAwardList = in.createTypedArrayList(SignInAwardListBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.signInDays);
        dest.writeInt(this.curDay);
        dest.writeInt(this.awardStatus);
        dest.writeTypedList(this.signInAwardList);
    }

    public static final Creator<UserSignInInfosBean> CREATOR = new Creator<UserSignInInfosBean>() {
        @Override
        public UserSignInInfosBean createFromParcel(Parcel source) {
            return new UserSignInInfosBean(source);
        }

        @Override
        public UserSignInInfosBean[] newArray(int size) {
            return new UserSignInInfosBean[size];
        }
    };

    public static class SignInAwardListBean implements Parcelable {
        public String awardImage;
        public String awardName;
        public String awardDesc;
        public String remark;

        public String getAwardImage() {
            return awardImage;
        }

        public String getAwardName() {
            return awardName;
        }

        public String getAwardDesc() {
            return awardDesc;
        }

        public String getRemark() {
            return remark;
        }

        public SignInAwardListBean() {
        }

        public SignInAwardListBean(Parcel in) {
            this.awardImage = in.readString();
            this.awardName = in.readString();
            this.awardDesc = in.readString();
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
            dest.writeString(this.awardDesc);
            dest.writeString(this.remark);
        }

        public static final Creator<SignInAwardListBean> CREATOR = new Creator<SignInAwardListBean>() {
            @Override
            public SignInAwardListBean createFromParcel(Parcel source) {
                return new SignInAwardListBean(source);
            }

            @Override
            public SignInAwardListBean[] newArray(int size) {
                return new SignInAwardListBean[size];
            }
        };
    }
}
