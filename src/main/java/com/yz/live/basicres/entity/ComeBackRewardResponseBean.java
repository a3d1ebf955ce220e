package com.yz.live.basicres.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.yz.live.basicres.net.BaseResponse;
import java.util.List;

public class ComeBackRewardResponseBean extends BaseResponse.ErrorResponse implements Parcelable {
    public List<RewardBean> comebackRewards;
    public int distanceDays;

    public List<RewardBean> getComebackRewards() {
        return comebackRewards;
    }

    public int getDistanceDays() {
        return distanceDays;
    }

    public ComeBackRewardResponseBean() {
    }

    public ComeBackRewardResponseBean(Parcel in) {
        this.comebackRewards = in.createTypedArrayList(RewardBean.CREATOR);
        this.distanceDays = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.comebackRewards);
        dest.writeInt(this.distanceDays);
    }

    public static final Creator<ComeBackRewardResponseBean> CREATOR = new Creator<ComeBackRewardResponseBean>() {
        @Override
        public ComeBackRewardResponseBean createFromParcel(Parcel source) {
            return new ComeBackRewardResponseBean(source);
        }

        @Override
        public ComeBackRewardResponseBean[] newArray(int size) {
            return new ComeBackRewardResponseBean[size];
        }
    };

    public static class RewardBean implements Parcelable {
        public String rewardImage;
        public String rewardDesc;

        public String getRewardImage() {
            return rewardImage;
        }

        public String getRewardDesc() {
            return rewardDesc;
        }

        public RewardBean() {
        }

        public RewardBean(Parcel in) {
            this.rewardImage = in.readString();
            this.rewardDesc = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.rewardImage);
            dest.writeString(this.rewardDesc);
        }

        public static final Creator<RewardBean> CREATOR = new Creator<RewardBean>() {
            @Override
            public RewardBean createFromParcel(Parcel source) {
                return new RewardBean(source);
            }

            @Override
            public RewardBean[] newArray(int size) {
                return new RewardBean[size];
            }
        };
    }
}
