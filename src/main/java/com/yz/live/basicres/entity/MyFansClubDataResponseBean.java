/*
 * Response with two counts and a list of CorpsBean entries, each describing one group with its
 * host, card level, intimacy progress and a live flag. Both the outer response and CorpsBean
 * implement Parcelable, so the whole response can be passed between Android components. The outer
 * writeToParcel hands the list to each CorpsBean's writeToParcel and reads it back through
 * CorpsBean.CREATOR. Write and read orders must stay in step value by value, or data lands in the
 * wrong fields.
 */
package com.yz.live.basicres.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.yz.live.basicres.net.BaseResponse;

import java.util.List;

public class MyFansClubDataResponseBean extends BaseResponse.ErrorResponse implements Parcelable {
    public static final String TAG = "MyFansClubDataResponseBean";

    public int limitCorpNum;
    public int currentCorpNum;
    /**
     * Null unless set. A null list survives the parcel round trip as null, because writeTypedList
     * writes a length of -1 that createTypedArrayList turns back into null.
     */
    public List<CorpsBean> trueLoveGroups;



    /**
     * No-arg constructor for building the bean empty and filling it through setters or direct
     * field writes.
     */
    public MyFansClubDataResponseBean() {
    }

    /**
     * One entry of trueLoveGroups. Its Parcel layout is eleven values in a fixed order, which
     * writeToParcel and the Parcel constructor both follow.
     */
    public static class CorpsBean implements Parcelable {

        public int actorId;
        public int cardLevel;
        public String expireDate;
        public String groupName;
        public String headerImageOriginal;
        public int nextIntimacyValue;
        public String nextPrivilegeDesc;
        public int nextPrivilegeLevel;
        public String nickName;
        public boolean liveStatus;
        public int totalIntimacyValue;


        public CorpsBean() {
        }

        public int getActorId() {
            return actorId;
        }

        public int getCardLevel() {
            return cardLevel;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getHeaderImageOriginal() {
            return headerImageOriginal;
        }

        public int getNextIntimacyValue() {
            return nextIntimacyValue;
        }

        public String getNextPrivilegeDesc() {
            return nextPrivilegeDesc;
        }

        public int getNextPrivilegeLevel() {
            return nextPrivilegeLevel;
        }

        public String getNickName() {
            return nickName;
        }

        public int getTotalIntimacyValue() {
            return totalIntimacyValue;
        }

        public boolean isLiveStatus() {
            return liveStatus;
        }

        public void setActorId(int actorId) {
            this.actorId = actorId;
        }

        public void setCardLevel(int cardLevel) {
            this.cardLevel = cardLevel;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setHeaderImageOriginal(String headerImageOriginal) {
            this.headerImageOriginal = headerImageOriginal;
        }

        public void setLiveStatus(boolean liveStatus) {
            this.liveStatus = liveStatus;
        }

        public void setNextIntimacyValue(int nextIntimacyValue) {
            this.nextIntimacyValue = nextIntimacyValue;
        }

        public void setNextPrivilegeDesc(String nextPrivilegeDesc) {
            this.nextPrivilegeDesc = nextPrivilegeDesc;
        }

        public void setNextPrivilegeLevel(int nextPrivilegeLevel) {
            this.nextPrivilegeLevel = nextPrivilegeLevel;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }


        public void setTotalIntimacyValue(int totalIntimacyValue) {
            this.totalIntimacyValue = totalIntimacyValue;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes nickName before headerImageOriginal, which differs from the field declaration
         * order. The Parcel constructor reads them in this same order, so any new field must be
         * added at the same position in both methods.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.actorId);
            dest.writeInt(this.cardLevel);
            dest.writeString(this.expireDate);
            dest.writeString(this.groupName);
            dest.writeString(this.nickName);
            dest.writeString(this.headerImageOriginal);
            dest.writeInt(this.nextIntimacyValue);
            dest.writeString(this.nextPrivilegeDesc);
            dest.writeInt(this.nextPrivilegeLevel);
            // liveStatus goes out as a single byte: 1 for true and 0 for false.
            dest.writeByte(this.liveStatus ? (byte) 1 : (byte) 0);
            dest.writeInt(this.totalIntimacyValue);
        }

        public CorpsBean(Parcel in) {
            this.actorId = in.readInt();
            this.cardLevel = in.readInt();
            this.expireDate = in.readString();
            this.groupName = in.readString();
            this.nickName = in.readString();
            this.headerImageOriginal = in.readString();
            this.nextIntimacyValue = in.readInt();
            this.nextPrivilegeDesc = in.readString();
            this.nextPrivilegeLevel = in.readInt();
            // Any non-zero byte reads back as true, matching the 1/0 written above.
            this.liveStatus = in.readByte() != 0;
            this.totalIntimacyValue = in.readInt();
        }

        /**
         * Used by the outer bean's createTypedArrayList to rebuild each entry. newArray only
         * allocates an array of nulls of the given size.
         */
        public static final Creator<CorpsBean> CREATOR = new Creator<CorpsBean>() {
            @Override
            public CorpsBean createFromParcel(Parcel source) {
                return new CorpsBean(source);
            }

            @Override
            public CorpsBean[] newArray(int size) {
                return new CorpsBean[size];
            }
        };
    }

    public int getLimitCorpNum() {
        return limitCorpNum;
    }

    public int getCurrentCorpNum() {
        return currentCorpNum;
    }

    public List<CorpsBean> getTrueLoveGroups() {
        return trueLoveGroups;
    }

    public void setLimitCorpNum(int limitCorpNum) {
        this.limitCorpNum = limitCorpNum;
    }

    public void setCurrentCorpNum(int currentCorpNum) {
        this.currentCorpNum = currentCorpNum;
    }

    public void setTrueLoveGroups(List<CorpsBean> trueLoveGroups) {
        this.trueLoveGroups = trueLoveGroups;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two counts go first and then the list, and the Parcel constructor reads them back in
        // that order.
        dest.writeInt(this.limitCorpNum);
        dest.writeInt(this.currentCorpNum);
        dest.writeTypedList(this.trueLoveGroups);
    }

    public MyFansClubDataResponseBean(Parcel in) {
        this.limitCorpNum = in.readInt();
        this.currentCorpNum = in.readInt();
        // Rebuilds each entry through CorpsBean.CREATOR. For example, a written list of two
        // entries yields a new ArrayList holding two new CorpsBean objects, not the original
        // instances.
        this.trueLoveGroups = in.createTypedArrayList(CorpsBean.CREATOR);
    }

    /**
     * Lets Android recreate the response from a Parcel, for example when it is read back out of an
     * Intent or Bundle.
     */
    public static final Creator<MyFansClubDataResponseBean> CREATOR = new Creator<MyFansClubDataResponseBean>() {
        @Override
        public MyFansClubDataResponseBean createFromParcel(Parcel source) {
            return new MyFansClubDataResponseBean(source);
        }

        @Override
        public MyFansClubDataResponseBean[] newArray(int size) {
            return new MyFansClubDataResponseBean[size];
        }
    };
}
