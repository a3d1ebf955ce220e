/*
 * Holds a title, a VIP grade and two int amounts, recharge and target, and is Parcelable so it can
 * be written to and rebuilt from an Android Parcel. The Parcel constructor and writeToParcel use
 * the same order: title, vipGrade, rechargeAmount, targetAmount. The only constructor declared
 * takes a Parcel.
 */
package com.yz.live.basicres.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VipExpireBean implements Parcelable{

    public String title;
    public int vipGrade;
    public int rechargeAmount;
    public int targetAmount;

    /**
     * The three ints are read back to back. If this order drifted from writeToParcel, the values
     * would silently land in the wrong fields.
     */
    public VipExpireBean(Parcel in) {
        title = in.readString();
        vipGrade = in.readInt();
        rechargeAmount = in.readInt();
        targetAmount = in.readInt();
    }

    public static final Creator<VipExpireBean> CREATOR = new Creator<VipExpireBean>() {
        @Override
        public VipExpireBean createFromParcel(Parcel in) {
            return new VipExpireBean(in);
        }

        @Override
        public VipExpireBean[] newArray(int size) {
            return new VipExpireBean[size];
        }
    };

    public int getRechargeAmount() {
        return rechargeAmount;
    }

    public int getTargetAmount() {
        return targetAmount;
    }

    public String getTitle() {
        return title;
    }

    public int getVipGrade() {
        return vipGrade;
    }

    public void setRechargeAmount(int rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public void setTargetAmount(int targetAmount) {
        this.targetAmount = targetAmount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVipGrade(int vipGrade) {
        this.vipGrade = vipGrade;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep this order in step with the Parcel constructor: one string, then three ints.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(vipGrade);
        dest.writeInt(rechargeAmount);
        dest.writeInt(targetAmount);
    }
}
