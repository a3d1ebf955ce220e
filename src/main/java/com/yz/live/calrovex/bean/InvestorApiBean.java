package com.yz.live.calrovex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.yz.live.basicres.net.BaseResponse;

public class InvestorApiBean extends BaseResponse.ErrorResponse implements Parcelable {
    public InvestorApiBean.InvestorInfoBean investorInfo;
    public long gapAmount;
    public int expireTime;

    public InvestorApiBean() {
    }

    protected InvestorApiBean(Parcel in) {
        investorInfo = (InvestorApiBean.InvestorInfoBean) in.readValue(InvestorApiBean.InvestorInfoBean.class.getClassLoader());
        gapAmount = in.readLong();
        expireTime = in.readInt();
    }

    public static final Creator<InvestorApiBean> CREATOR = new Creator<InvestorApiBean>() {
        @Override
        public InvestorApiBean createFromParcel(Parcel in) {
            return new InvestorApiBean(in);
        }

        @Override
        public InvestorApiBean[] newArray(int size) {
            return new InvestorApiBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(investorInfo);
        dest.writeLong(gapAmount);
        dest.writeInt(expireTime);
    }

    public InvestorApiBean.InvestorInfoBean getInvestorInfo() {
        return investorInfo;
    }

    public long getGapAmount() {
        return gapAmount;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public static class InvestorInfoBean implements Parcelable {
        public long userId;
        public String nickName;
        public String headerImageOriginal;
        public boolean levelPrivilegeOpen;

        public InvestorInfoBean() {
        }

        protected InvestorInfoBean(Parcel in) {
            userId = in.readLong();
            nickName = in.readString();
            headerImageOriginal = in.readString();
            levelPrivilegeOpen = in.readByte() != 0;
        }

        public static final Creator<InvestorInfoBean> CREATOR = new Creator<InvestorInfoBean>() {
            @Override
            public InvestorInfoBean createFromParcel(Parcel in) {
                return new InvestorInfoBean(in);
            }

            @Override
            public InvestorInfoBean[] newArray(int size) {
                return new InvestorInfoBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(userId);
            dest.writeString(nickName);
            dest.writeString(headerImageOriginal);
            dest.writeByte((byte) (levelPrivilegeOpen ? 1 : 0));
        }

        public long getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeaderImageOriginal() {
            return headerImageOriginal;
        }

        public boolean isLevelPrivilegeOpen() {
            return levelPrivilegeOpen;
        }

        public void setLevelPrivilegeOpen(boolean levelPrivilegeOpen) {
            this.levelPrivilegeOpen = levelPrivilegeOpen;
        }
    }
}
