/*
 * Holds an award result: a boxed awardAmount, a list of Long values, a configType code, a single
 * ChargeAward and a list of them. ChargeAward is Parcelable, so a single award can be passed in a
 * Bundle or Intent. Its writeToParcel and Parcel constructor must handle its seven fields in the
 * same order and with the same types. getTitle builds a display string from the name, the count
 * and a unit that depends on awardType.
 */
package com.yz.live.basicres.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.yz.live.basicres.net.BaseResponse;

import java.util.List;

public class AwardResponse extends BaseResponse.ErrorResponse {

    /**
     * Boxed Long, so it can be null when no value was set, and unboxing it into a long would then
     * throw.
     */
    public Long awardAmount;
    public List<Long> awardList;
    /**
     * Plain int with no check; nothing here links it to whether chargeAward or chargeAwardList is
     * filled.
     */
    public int configType;
    public ChargeAward chargeAward;
    public List<ChargeAward> chargeAwardList;

    public Long getAwardAmount() {
        return awardAmount;
    }

    public List<Long> getAwardList() {
        return awardList;
    }

    public ChargeAward getChargeAward() {
        return chargeAward;
    }

    public List<ChargeAward> getChargeAwardList() {
        return chargeAwardList;
    }

    public int getConfigType() {
        return configType;
    }

    public void setAwardAmount(Long awardAmount) {
        this.awardAmount = awardAmount;
    }

    public void setAwardList(List<Long> awardList) {
        this.awardList = awardList;
    }

    public void setChargeAward(ChargeAward chargeAward) {
        this.chargeAward = chargeAward;
    }

    public void setChargeAwardList(List<ChargeAward> chargeAwardList) {
        this.chargeAwardList = chargeAwardList;
    }

    public void setConfigType(int configType) {
        this.configType = configType;
    }

    /**
     * The only declared constructor takes a Parcel, so Java adds no no-argument constructor to
     * this class.
     */
    public static class ChargeAward implements Parcelable {
        /**
         * awardId : 0
         * awardImage :
         * awardName :
         * awardNum : 0
         * awardType : 2
         * chargeAmount : 0
         * recordId : 0
         */

        public ChargeAward(Parcel in) {
            // Reads in the exact order writeToParcel writes: long, string, string, int, int, long,
            // long. Reordering either side shifts every later field.
            awardId = in.readLong();
            awardImage = in.readString();
            awardName = in.readString();
            awardNum = in.readInt();
            awardType = in.readInt();
            chargeAmount = in.readLong();
            recordId = in.readLong();
        }

        /**
         * Required by the Parcelable contract; newArray only allocates, leaving each slot null.
         */
        public static final Creator<ChargeAward> CREATOR = new Creator<ChargeAward>() {
            @Override
            public ChargeAward createFromParcel(Parcel in) {
                return new ChargeAward(in);
            }

            @Override
            public ChargeAward[] newArray(int size) {
                return new ChargeAward[size];
            }
        };

        public long awardId;
        public String awardImage;
        public String awardName;
        public int awardNum;
        public int awardType;
        public long chargeAmount;
        public long recordId;

        public long getAwardId() {
            return awardId;
        }

        public String getAwardImage() {
            return awardImage;
        }

        public String getAwardName() {
            return awardName;
        }

        public int getAwardNum() {
            return awardNum;
        }

        public int getAwardType() {
            return awardType;
        }

        public long getChargeAmount() {
            return chargeAmount;
        }

        public long getRecordId() {
            return recordId;
        }

        /**
         * The suffix is "日" for awardType 3, "个" for 1 or 2, and empty otherwise. Example:
         * awardName "Gem", awardNum 5 and awardType 2 give "Gem×5个"; a null name prints as "null".
         */
        public String getTitle(){
            String unit="";
            switch (awardType){
                case 3:
                    unit="日";
                    break;
                case 1:
                case 2:
                    unit="个";
                    break;
            }
            return awardName+"×"+awardNum+unit;
        }
        public void setAwardId(long awardId) {
            this.awardId = awardId;
        }

        public void setAwardImage(String awardImage) {
            this.awardImage = awardImage;
        }

        public void setAwardName(String awardName) {
            this.awardName = awardName;
        }

        public void setAwardNum(int awardNum) {
            this.awardNum = awardNum;
        }

        public void setAwardType(int awardType) {
            this.awardType = awardType;
        }

        public void setChargeAmount(long chargeAmount) {
            this.chargeAmount = chargeAmount;
        }

        public void setRecordId(long recordId) {
            this.recordId = recordId;
        }

        /**
         * Zero declares no special objects, such as file descriptors, in the flattened data.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeLong(awardId);
            parcel.writeString(awardImage);
            parcel.writeString(awardName);
            parcel.writeInt(awardNum);
            parcel.writeInt(awardType);
            parcel.writeLong(chargeAmount);
            parcel.writeLong(recordId);
        }
    }
}
