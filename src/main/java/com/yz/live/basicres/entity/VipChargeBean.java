/*
 * Describes VIP charge data as three nested levels. The top object holds a vipGrade and a list of
 * tabs. Each tab holds a name, a vipId and a list of privileges, and each privilege holds five
 * strings. Only the innermost privilege type is Parcelable, so privilege lists can be written to
 * an Android Parcel (VipUpdateBean does this), while the two outer levels cannot. The privilege's
 * Parcel constructor and writeToParcel must handle the same five strings in the same order.
 */
package com.yz.live.basicres.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.yz.live.basicres.net.BaseResponse;

import java.util.List;

public class VipChargeBean extends BaseResponse.ErrorResponse {
    public int vipGrade;
    public List<VipChargeTabBean> vipChargeTabVOList;

    public List<VipChargeTabBean> getVipChargeTabVOList() {
        return vipChargeTabVOList;
    }

    public int getVipGrade() {
        return vipGrade;
    }

    public void setVipChargeTabVOList(List<VipChargeTabBean> vipChargeTabVOList) {
        this.vipChargeTabVOList = vipChargeTabVOList;
    }

    public void setVipGrade(int vipGrade) {
        this.vipGrade = vipGrade;
    }

    /**
     * Not Parcelable itself. Its vipPrivileges list can be parcelled element by element, but a
     * whole tab cannot.
     */
    public static class VipChargeTabBean {

        public String tabName;
        public long vipId;
        public List<VipPrivilegesBean> vipPrivileges;

        public String getTabName() {
            return tabName;
        }

        public long getVipId() {
            return vipId;
        }

        public List<VipPrivilegesBean> getVipPrivileges() {
            return vipPrivileges;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public void setVipId(long vipId) {
            this.vipId = vipId;
        }

        public void setVipPrivileges(List<VipPrivilegesBean> vipPrivileges) {
            this.vipPrivileges = vipPrivileges;
        }

        /**
         * Declares only a Parcel constructor, so it has no no-argument constructor. Being a static
         * nested class lets it hold the static CREATOR field.
         */
        public static class VipPrivilegesBean implements Parcelable{

            public String flag;
            public String iconRemark;
            public String iconUrl;
            public String pictureRemark;
            public String pictureUrl;

            /**
             * Reads in this order: flag, iconRemark, iconUrl, pictureRemark, pictureUrl. This must
             * match writeToParcel exactly. All five are strings, so a mismatch raises no error and
             * just puts each value in the wrong field.
             */
            public VipPrivilegesBean(Parcel in) {
                flag = in.readString();
                iconRemark = in.readString();
                iconUrl = in.readString();
                pictureRemark = in.readString();
                pictureUrl = in.readString();
            }

            /**
             * Android's Parcel machinery rebuilds instances through this static CREATOR field.
             * VipUpdateBean passes it to createTypedArrayList to read its privilege list.
             */
            public static final Creator<VipPrivilegesBean> CREATOR = new Creator<VipPrivilegesBean>() {
                @Override
                public VipPrivilegesBean createFromParcel(Parcel in) {
                    return new VipPrivilegesBean(in);
                }

                @Override
                public VipPrivilegesBean[] newArray(int size) {
                    return new VipPrivilegesBean[size];
                }
            };

            public String getFlag() {
                return flag;
            }

            public String getIconRemark() {
                return iconRemark;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public String getPictureRemark() {
                return pictureRemark;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public void setIconRemark(String iconRemark) {
                this.iconRemark = iconRemark;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public void setPictureRemark(String pictureRemark) {
                this.pictureRemark = pictureRemark;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            /**
             * Write order must stay in step with the Parcel constructor above.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(flag);
                dest.writeString(iconRemark);
                dest.writeString(iconUrl);
                dest.writeString(pictureRemark);
                dest.writeString(pictureUrl);
            }

            /**
             * Returns 0 because no file descriptors are written into the parcel.
             */
            @Override
            public int describeContents() {
                return 0;
            }
        }
    }
}
