package com.yz.live.basicres.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The sending state that a gift carries on top of its definition (sender, receivers, counts, sn).
 */
public class GiftExtraBean implements Parcelable {
    public long sn;
    public List<Long> snList;
    public long userId;
    public int theUserId;
    public String userName;
    public String userAvatar;
    public int level;
    public boolean levelPrivilegeOpen;
    public long toUserId;
    public String toUserName;
    public List<MyMultiAnchorGiftBean> sendToUsers;
    public boolean allSeatStatus;
    public boolean allSiteNotify;
    public int giftCount;
    public int giftSendCount;
    public int theGiftCount;
    public int theSendGiftSize;
    public int sendDegree;
    public boolean canShowDegree;
    public boolean selected;
    public boolean pkProp;
    public long glamour;
    public String pkValue;
    public String fishGiftUrl;
    public String fishImage;
    public String fishPole;
    public SendGiftResponseBean.LuckyBagResultVoBean luckyBagResultVo;

    public long getSn() {
        return sn;
    }

    public void setSn(long sn) {
        this.sn = sn;
    }

    public List<Long> getSnList() {
        return snList;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getTheUserId() {
        return theUserId;
    }

    public void setTheUserId(int theUserId) {
        this.theUserId = theUserId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isLevelPrivilegeOpen() {
        return levelPrivilegeOpen;
    }

    public void setLevelPrivilegeOpen(boolean levelPrivilegeOpen) {
        this.levelPrivilegeOpen = levelPrivilegeOpen;
    }

    public long getToUserId() {
        return toUserId;
    }

    public void setToUserId(long toUserId) {
        this.toUserId = toUserId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public List<MyMultiAnchorGiftBean> getSendToUsers() {
        return sendToUsers;
    }

    public void setSendToUsers(List<MyMultiAnchorGiftBean> sendToUsers) {
        this.sendToUsers = sendToUsers;
    }

    public boolean isAllSeatStatus() {
        return allSeatStatus;
    }

    public void setAllSeatStatus(boolean allSeatStatus) {
        this.allSeatStatus = allSeatStatus;
    }

    public boolean isAllSiteNotify() {
        return allSiteNotify;
    }

    public void setAllSiteNotify(boolean allSiteNotify) {
        this.allSiteNotify = allSiteNotify;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public int getTheGiftCount() {
        return theGiftCount;
    }

    public void setTheGiftCount(int theGiftCount) {
        this.theGiftCount = theGiftCount;
    }

    public int getTheSendGiftSize() {
        return theSendGiftSize;
    }

    public void setTheSendGiftSize(int theSendGiftSize) {
        this.theSendGiftSize = theSendGiftSize;
    }

    public int getSendDegree() {
        return sendDegree;
    }

    public void setSendDegree(int sendDegree) {
        this.sendDegree = sendDegree;
    }

    public boolean isCanShowDegree() {
        return canShowDegree;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPkProp(boolean pkProp) {
        this.pkProp = pkProp;
    }

    public long getGlamour() {
        return glamour;
    }

    public void setGlamour(long glamour) {
        this.glamour = glamour;
    }

    public String getPkValue() {
        return pkValue;
    }

    public void setPkValue(String pkValue) {
        this.pkValue = pkValue;
    }

    public String getFishGiftUrl() {
        return fishGiftUrl;
    }

    public void setFishGiftUrl(String fishGiftUrl) {
        this.fishGiftUrl = fishGiftUrl;
    }

    public String getFishImage() {
        return fishImage;
    }

    public void setFishImage(String fishImage) {
        this.fishImage = fishImage;
    }

    public String getFishPole() {
        return fishPole;
    }

    public void setFishPole(String fishPole) {
        this.fishPole = fishPole;
    }

    public SendGiftResponseBean.LuckyBagResultVoBean getLuckyBagResultVo() {
        return luckyBagResultVo;
    }

    public GiftExtraBean() {
    }

    public GiftExtraBean(Parcel in) {
        this.sn = in.readLong();
        this.userId = in.readLong();
        this.theUserId = in.readInt();
        this.userName = in.readString();
        this.userAvatar = in.readString();
        this.level = in.readInt();
        this.levelPrivilegeOpen = in.readByte() != 0;
        this.toUserId = in.readLong();
        this.toUserName = in.readString();
        this.allSeatStatus = in.readByte() != 0;
        this.allSiteNotify = in.readByte() != 0;
        this.giftCount = in.readInt();
        this.giftSendCount = in.readInt();
        this.theGiftCount = in.readInt();
        this.theSendGiftSize = in.readInt();
        this.sendDegree = in.readInt();
        this.canShowDegree = in.readByte() != 0;
        this.selected = in.readByte() != 0;
        this.pkProp = in.readByte() != 0;
        this.glamour = in.readLong();
        this.pkValue = in.readString();
        this.fishGiftUrl = in.readString();
        this.fishImage = in.readString();
        this.fishPole = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.sn);
        dest.writeLong(this.userId);
        dest.writeInt(this.theUserId);
        dest.writeString(this.userName);
        dest.writeString(this.userAvatar);
        dest.writeInt(this.level);
        dest.writeByte(this.levelPrivilegeOpen ? (byte) 1 : (byte) 0);
        dest.writeLong(this.toUserId);
        dest.writeString(this.toUserName);
        dest.writeByte(this.allSeatStatus ? (byte) 1 : (byte) 0);
        dest.writeByte(this.allSiteNotify ? (byte) 1 : (byte) 0);
        dest.writeInt(this.giftCount);
        dest.writeInt(this.giftSendCount);
        dest.writeInt(this.theGiftCount);
        dest.writeInt(this.theSendGiftSize);
        dest.writeInt(this.sendDegree);
        dest.writeByte(this.canShowDegree ? (byte) 1 : (byte) 0);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.pkProp ? (byte) 1 : (byte) 0);
        dest.writeLong(this.glamour);
        dest.writeString(this.pkValue);
        dest.writeString(this.fishGiftUrl);
        dest.writeString(this.fishImage);
        dest.writeString(this.fishPole);
    }

    public static final Creator<GiftExtraBean> CREATOR = new Creator<GiftExtraBean>() {
        @Override
        public GiftExtraBean createFromParcel(Parcel source) {
            return new GiftExtraBean(source);
        }

        @Override
        public GiftExtraBean[] newArray(int size) {
            return new GiftExtraBean[size];
        }
    };

    public void putAllSn(Collection<Long> sns) {
        if (snList == null) {
            snList = new ArrayList<>();
        }
        snList.addAll(sns);
    }
}
