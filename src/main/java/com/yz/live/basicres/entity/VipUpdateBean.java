/*
 * Holds a title, grade, id, user id, nickname, medal URL and a list of VipPrivilegesBean, and is
 * Parcelable. The scalar fields go into the Parcel one by one. The list goes in with
 * writeTypedList and comes back through createTypedArrayList, using the privilege bean's own
 * CREATOR. Reader and writer must agree on both order and types.
 */
package com.yz.live.basicres.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VipUpdateBean implements Parcelable{

    public String title;
    public int vipGrade;
    public int id;
    public long userId;
    public String nickName;
    public String vipMedalURL;
    public List<VipChargeBean.VipChargeTabBean.VipPrivilegesBean> vipPrivileges;

    /**
     * Reads id with readInt and userId with readLong. These widths must match writeInt and
     * writeLong in writeToParcel, or every later field is read from the wrong offset.
     */
    public VipUpdateBean(Parcel in) {
        title = in.readString();
        vipGrade = in.readInt();
        id = in.readInt();
        userId = in.readLong();
        nickName = in.readString();
        vipMedalURL = in.readString();
        // createTypedArrayList returns null when writeTypedList was given a null list, so a null
        // privilege list survives the round trip as null rather than as an empty list.
        vipPrivileges = in.createTypedArrayList(VipChargeBean.VipChargeTabBean.VipPrivilegesBean.CREATOR);
    }

    public static final Creator<VipUpdateBean> CREATOR = new Creator<VipUpdateBean>() {
        @Override
        public VipUpdateBean createFromParcel(Parcel in) {
            return new VipUpdateBean(in);
        }

        @Override
        public VipUpdateBean[] newArray(int size) {
            return new VipUpdateBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTitle() {
        return title;
    }

    public long getUserId() {
        return userId;
    }

    public int getVipGrade() {
        return vipGrade;
    }

    public String getVipMedalURL() {
        return vipMedalURL;
    }

    public List<VipChargeBean.VipChargeTabBean.VipPrivilegesBean> getVipPrivileges() {
        return vipPrivileges;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVipGrade(int vipGrade) {
        this.vipGrade = vipGrade;
    }

    public void setVipMedalURL(String vipMedalURL) {
        this.vipMedalURL = vipMedalURL;
    }

    public void setVipPrivileges(List<VipChargeBean.VipChargeTabBean.VipPrivilegesBean> vipPrivileges) {
        this.vipPrivileges = vipPrivileges;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order here matches the Parcel constructor, with the typed list written last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(vipGrade);
        dest.writeInt(id);
        dest.writeLong(userId);
        dest.writeString(nickName);
        dest.writeString(vipMedalURL);
        dest.writeTypedList(vipPrivileges);
    }
}
