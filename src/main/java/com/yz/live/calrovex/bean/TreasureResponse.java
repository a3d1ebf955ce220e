/*
 * Reward response carrying an id, image, count and name on top of the error-response base. It
 * implements Parcelable, so Android can write it to a Parcel with writeToParcel and rebuild it
 * through CREATOR and the Parcel constructor.
 */
package com.yz.live.calrovex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.yz.live.basicres.net.BaseResponse;

public class TreasureResponse extends BaseResponse.ErrorResponse implements Parcelable {
    public long rewardId;
    public String rewardImage;
    public int rewardNum;
    public String rewardName;

    public TreasureResponse() {}

    /**
     * Reads in the same order writeToParcel writes: long, string, int, string. Reordering either
     * side without the other shifts every later read and corrupts the values. Fields of the
     * ErrorResponse base are neither written nor read, so they do not survive a parcel round trip.
     */
    public TreasureResponse(Parcel in) {
        rewardId = in.readLong();
        rewardImage = in.readString();
        rewardNum = in.readInt();
        rewardName = in.readString();
    }

    /**
     * Android looks up this public static final field named CREATOR to rebuild instances. newArray
     * only allocates an array of nulls of the requested size.
     */
    public static final Creator<TreasureResponse> CREATOR = new Creator<TreasureResponse>() {
        @Override
        public TreasureResponse createFromParcel(Parcel in) {
            return new TreasureResponse(in);
        }

        @Override
        public TreasureResponse[] newArray(int size) {
            return new TreasureResponse[size];
        }
    };

    public long getRewardId() {
        return rewardId;
    }

    public String getRewardImage() {
        return rewardImage;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public void setRewardId(long rewardId) {
        this.rewardId = rewardId;
    }

    public void setRewardImage(String rewardImage) {
        this.rewardImage = rewardImage;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }

    /**
     * 0 means the written parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(rewardId);
        dest.writeString(rewardImage);
        dest.writeInt(rewardNum);
        dest.writeString(rewardName);
    }
}
